package base;

import biz.talronix.signature.R;

/**
 * Layouts of the list and update screens.
 */
public abstract class Layouts {
	/**
	 * Non-final layout ids, read at run time.
	 */
	public static int signatureList = R.layout.activity_signature_list;
	public static int updateActivity = R.layout.activity_update;
	public static int progressDialog = R.layout.dialog_progress;
}
