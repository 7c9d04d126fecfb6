/*
 * Holds the theme int that createWirelessDialog hands to AlertDialog.Builder.
 */
package app.android;

public abstract class DialogStyles {
	public static int dialogTheme = 2131820546;
}
