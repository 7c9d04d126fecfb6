/*
 * Three non-final static integer constants named by their hexadecimal value.
 */
package resourceids;

public abstract class MiscIds {
    public static int ID_7F11011A = 2131820826;
    public static int ID_7F110126 = 2131820838;
    public static int ID_7F110127 = 2131820839;
}
