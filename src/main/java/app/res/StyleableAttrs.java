/*
 * Pairs int arrays with index fields that name positions inside them, so code can read an entry by
 * name instead of a bare offset. The two static blocks run in textual order, setting the index
 * fields first and then the arrays, and both finish before another class reads any field. Only
 * stateAttrs, spinnerAttrs and toolbarAttrs have index fields; shareAttrs, textAttrs and iconAttrs
 * do not.
 */
package app.res;

/**
 * Android resource attributes for styles/themes.
 */
public abstract class StyleableAttrs {
	/**
	 * Indices 0 to 4 cover all five stateAttrs entries, so stateAttrIndex3 selects 2130903087, the
	 * same value as StyleIds.themeAttr.
	 */
	public static int stateAttrIndex0;
	public static int stateAttrIndex1;
	public static int stateAttrIndex2;
	public static int stateAttrIndex3;
	public static int stateAttrIndex4;

	/**
	 * Indices 0 to 6 match the seven spinnerAttrs entries, so adding or removing an entry shifts
	 * every later index.
	 */
	public static int spinnerAttrIndex0;
	public static int spinnerAttrIndex1;
	public static int spinnerAttrIndex2;
	public static int spinnerAttrIndex3;
	public static int spinnerAttrIndex4;
	public static int spinnerAttrIndex5;
	public static int spinnerAttrIndex6;

	/**
	 * toolbarAttrIndex9 is the last valid index, because toolbarAttrs holds ten values.
	 */
	public static int toolbarAttrIndex0;
	public static int toolbarAttrIndex1;
	public static int toolbarAttrIndex2;
	public static int toolbarAttrIndex3;
	public static int toolbarAttrIndex4;
	public static int toolbarAttrIndex5;
	public static int toolbarAttrIndex6;
	public static int toolbarAttrIndex7;
	public static int toolbarAttrIndex8;
	public static int toolbarAttrIndex9;

	static {
		stateAttrIndex0 = 0;
		stateAttrIndex1 = 1;
		stateAttrIndex2 = 2;
		stateAttrIndex3 = 3;
		stateAttrIndex4 = 4;

		spinnerAttrIndex0 = 0;
		spinnerAttrIndex1 = 1;
		spinnerAttrIndex2 = 2;
		spinnerAttrIndex3 = 3;
		spinnerAttrIndex4 = 4;
		spinnerAttrIndex5 = 5;
		spinnerAttrIndex6 = 6;

		toolbarAttrIndex0 = 0;
		toolbarAttrIndex1 = 1;
		toolbarAttrIndex2 = 2;
		toolbarAttrIndex3 = 3;
		toolbarAttrIndex4 = 4;
		toolbarAttrIndex5 = 5;
		toolbarAttrIndex6 = 6;
		toolbarAttrIndex7 = 7;
		toolbarAttrIndex8 = 8;
		toolbarAttrIndex9 = 9;
	}

	public static int[] shareAttrs;
	public static int[] stateAttrs;
	public static int[] spinnerAttrs;
	public static int[] toolbarAttrs;
	public static int[] textAttrs;
	public static int[] iconAttrs;

	static {
		shareAttrs = new int[] {
			2130903311,
			2130903329
		};

		stateAttrs = new int[] {
			16843173,
			16843551,
			16844359,
			2130903087,
			2130903238
		};

		spinnerAttrs = new int[] {
			2130903205,
			2130903206,
			2130903207,
			2130903208,
			2130903209,
			2130903210,
			2130903211
		};

		toolbarAttrs = new int[] {
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130903203,
			2130903212,
			2130903213,
			2130903214,
			2130903409
		};

		textAttrs = new int[] {
			16843165,
			16843166,
			16843169,
			16843170,
			16843171,
			16843172,
			16843265,
			16843275,
			16844048,
			16844049,
			16844050,
			16844051
		};

		iconAttrs = new int[] {
			16843173,
			16844052
		};
	}
}
