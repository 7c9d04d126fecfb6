/*
 * Holds integer constants whose names spell each value in hexadecimal: ID_7F0300D7 is 2130903255,
 * which is 0x7F0300D7. The fields are static but not final, so they are not compile-time
 * constants: they cannot be switch case labels, callers read the current value at runtime, and any
 * code may reassign them. The abstract class has only static members and is used without
 * instances.
 */
package resourceids;

public abstract class AttrIds {
    public static int ID_7F0300D7 = 2130903255;
    public static int ID_7F0300F7 = 2130903287;
    public static int ID_7F0300FB = 2130903291;
    public static int ID_7F030110 = 2130903312;
    public static int ID_7F030111 = 2130903313;
    public static int ID_7F03011D = 2130903325;
    public static int ID_7F03012D = 2130903341;
    public static int ID_7F030145 = 2130903365;
    public static int ID_7F030169 = 2130903401;
    public static int ID_7F03016A = 2130903402;
    /**
     * Order restarts at a lower value here; ID_7F030002 is 2130903042. Lookups by name do not
     * depend on order.
     */
    public static int ID_7F030002 = 2130903042;
    public static int ID_7F030003 = 2130903043;
    public static int ID_7F030005 = 2130903045;
    public static int ID_7F030009 = 2130903049;
    public static int ID_7F03000A = 2130903050;
    public static int ID_7F030018 = 2130903064;
    public static int ID_7F03001C = 2130903068;
    public static int ID_7F03001F = 2130903071;
    public static int ID_7F030020 = 2130903072;
    public static int ID_7F030028 = 2130903080;
    public static int ID_7F030029 = 2130903081;
    public static int ID_7F03002A = 2130903082;
    public static int ID_7F030034 = 2130903092;
    public static int ID_7F03004B = 2130903115;
    public static int ID_7F030053 = 2130903123;
    public static int ID_7F030054 = 2130903124;
    public static int ID_7F03005C = 2130903132;
    public static int ID_7F03005E = 2130903134;
    public static int ID_7F03005F = 2130903135;
    public static int ID_7F030060 = 2130903136;
    public static int ID_7F030061 = 2130903137;
    public static int ID_7F030066 = 2130903142;
    public static int ID_7F03007B = 2130903163;
    public static int ID_7F03008D = 2130903181;
    public static int ID_7F030093 = 2130903187;
    public static int ID_7F0300BD = 2130903229;
}
