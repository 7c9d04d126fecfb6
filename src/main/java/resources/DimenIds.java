/*
 * Static dimension resource ids; the fields are not final and can be reassigned.
 */
package resources;

/**
 * Dimension resource ids.
 */
public abstract class DimenIds {
    public static  int idFirst = 2131099739;

    public static  int idSecond = 2131099740;

    public static  int idThird = 2131099741;
}
