/*
 * Pairs attribute-id arrays with the position constants index0 to index10, which read entries from
 * them. A position is valid only where it is below the length of the array it indexes.
 */
package resources;

/**
 * Styleable attribute arrays and the attribute indexes into them.
 */
public abstract class StyleableIds  {

    /**
     * The index constants run from 0 to 10 and are shared by every array, so each one is
     * meaningful only for arrays long enough to hold it. For example, index4 fits styleableFirst,
     * which has five entries, but not styleableSecond, which has two.
     */
    public static   int  index0 = 0;

    public static   int  index1 = 1;

    public static   int  index2 = 2;

    public static   int  index3 = 3;

    public static   int  index4 = 4;

    public static   int  index5 = 5;

    public static   int  index6 = 6;

    public static   int  index7 = 7;

    public static   int  index8 = 8;

    public static   int  index9 = 9;

    /**
     * index10 is in range only for styleableSixth, which has twelve entries, and styleableEighth,
     * which has eleven.
     */
    public static   int  index10 = 10;



    public static   int[] styleableFirst = new int[]{
            16843173, 16843551, 16844359, 2130903087, 2130903238
    };
    public static   int[] styleableSecond = new int[]{
            2130903237, 2130903350
    };
    public static   int[] styleableThird = new int[]{
            16842931, 2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247
    };
    public static   int[] styleableFourth = new int[]{
            2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211
    };
    public static   int[] styleableFifth = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903203, 2130903212, 2130903213,
            2130903214, 2130903409
    };
    public static   int[] styleableSixth = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static   int[] styleableSeventh = new int[]{
            16843173, 16844052
    };
    public static   int[] styleableEighth = new int[]{
            16842948, 16842993, 2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903241,
            2130903316, 2130903338, 2130903348
    };
}
