package base;

import biz.talronix.signature.R;

/**
 * Plurals of the update screen.
 */
public abstract class Plurals {
	/**
	 * Non-final plurals id, read at run time.
	 */
	public static int filesCopied = R.plurals.files_copied;
}
