/*
 * Non-final static integer constants named by their hexadecimal value: ID_7F0B0000 is 2131427328,
 * i.e. 0x7F0B0000. Being non-final, they cannot be switch case labels.
 */
package resourceids;

public abstract class LayoutIds {
    public static int ID_7F0B0000 = 2131427328;
    public static int ID_7F0B0002 = 2131427330;
    public static int ID_7F0B0003 = 2131427331;
    public static int ID_7F0B0005 = 2131427333;
    public static int ID_7F0B000B = 2131427339;
    public static int ID_7F0B000C = 2131427340;
    public static int ID_7F0B000D = 2131427341;
    public static int ID_7F0B000E = 2131427342;
    public static int ID_7F0B000F = 2131427343;
    public static int ID_7F0B0010 = 2131427344;
    public static int ID_7F0B0011 = 2131427345;
    public static int ID_7F0B0012 = 2131427346;
    public static int ID_7F0B0013 = 2131427347;
    public static int ID_7F0B0015 = 2131427349;
    public static int ID_7F0B0016 = 2131427350;
    public static int ID_7F0B0017 = 2131427351;
    public static int ID_7F0B0048 = 2131427400;
}
