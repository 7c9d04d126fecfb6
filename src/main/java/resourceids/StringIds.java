/*
 * Thirteen non-final static integer constants, each named by its value in hexadecimal: ID_7F100062
 * is 2131755106. They can be reassigned at runtime and cannot be used as case labels.
 */
package resourceids;

public abstract class StringIds {
    public static int ID_7F100062 = 2131755106;
    public static int ID_7F100067 = 2131755111;
    public static int ID_7F100068 = 2131755112;
    public static int ID_7F100069 = 2131755113;
    public static int ID_7F10006A = 2131755114;
    public static int ID_7F10006B = 2131755115;
    public static int ID_7F10006C = 2131755116;
    public static int ID_7F10006D = 2131755117;
    public static int ID_7F10006E = 2131755118;
    public static int ID_7F10006F = 2131755119;
    public static int ID_7F100070 = 2131755120;
    public static int ID_7F100071 = 2131755121;
    public static int ID_7F100072 = 2131755122;
}
