/*
 * Five non-final static integer constants, each named by the hexadecimal form of its value.
 */
package resourceids;

public abstract class ColorIds {
    public static int ID_7F060016 = 2131099670;
    public static int ID_7F060017 = 2131099671;
    public static int ID_7F06003B = 2131099707;
    public static int ID_7F06003C = 2131099708;
    public static int ID_7F06003D = 2131099709;
}
