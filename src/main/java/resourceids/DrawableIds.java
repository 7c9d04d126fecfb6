/*
 * Non-final static integer constants named by their value in hexadecimal: ID_7F0800EB is
 * 2131230955, that is 0x7F0800EB. Being non-final they can be reassigned and cannot serve as
 * switch case labels.
 */
package resourceids;

public abstract class DrawableIds {
    public static int ID_7F0800EB = 2131230955;
    public static int ID_7F0800F5 = 2131230965;
    public static int ID_7F0800F6 = 2131230966;
    public static int ID_7F0800F7 = 2131230967;
    public static int ID_7F0800F9 = 2131230969;
    /**
     * Order restarts at a lower value here: ID_7F080027 is 2131230759; names still match their
     * values.
     */
    public static int ID_7F080027 = 2131230759;
    public static int ID_7F080028 = 2131230760;
    public static int ID_7F080029 = 2131230761;
    public static int ID_7F08002C = 2131230764;
    public static int ID_7F08002D = 2131230765;
    public static int ID_7F08002F = 2131230767;
    public static int ID_7F080033 = 2131230771;
    public static int ID_7F080035 = 2131230773;
    public static int ID_7F080036 = 2131230774;
    public static int ID_7F08003D = 2131230781;
    public static int ID_7F080059 = 2131230809;
    public static int ID_7F080068 = 2131230824;
    public static int ID_7F080069 = 2131230825;
    public static int ID_7F08006A = 2131230826;
    public static int ID_7F08006B = 2131230827;
    public static int ID_7F08006D = 2131230829;
    public static int ID_7F08007F = 2131230847;
    public static int ID_7F0800A2 = 2131230882;
    public static int ID_7F0800B9 = 2131230905;
    public static int ID_7F0800BA = 2131230906;
    public static int ID_7F0800BB = 2131230907;
    public static int ID_7F0800CA = 2131230922;
    public static int ID_7F0800CE = 2131230926;
    public static int ID_7F0800D1 = 2131230929;
    public static int ID_7F0800D7 = 2131230935;
    public static int ID_7F0800EA = 2131230954;
}
