/*
 * Holds the title and message ints that createWirelessDialog passes to setTitle and setMessage.
 */
package app.android;

public abstract class DialogStrings {
	public static int titleRes = 2131755051;
	public static int messageRes = 2131755052;
}
