/*
 * Holds one public static, non-final int that any code can reassign.
 */
package app.viewmodel;

public abstract class ResIds {

    public static int layoutResId = 2131230982;
}
