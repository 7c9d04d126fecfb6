package menus;

import biz.talronix.signature.R;

/**
 * Menus of the signature list.
 */
public abstract class MenuIds {
    /**
     * Not final, so callers read the ids at run time instead of inlining them.
     */
    public static int multiChoice = R.menu.multi_choice;
    public static int item = R.menu.item;
}
