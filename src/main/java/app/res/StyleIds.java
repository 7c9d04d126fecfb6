/*
 * Holds three ints; themeAttr and dialogAttr reappear as the last two stateAttrs entries.
 */
package app.res;

/**
 * Android attribute resource IDs.
 */
public abstract class StyleIds {
	public static int themeAttr = 2130903087;
	public static int dialogAttr = 2130903238;
	public static int paddingAttr = 2130903277;
}
