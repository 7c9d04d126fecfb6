package base;

import biz.talronix.signature.R;

/**
 * Menu item and view ids of the list and update screens.
 */
public abstract class Ids {
	/**
	 * share and view are compared with menu item ids in SignatureListActivity.
	 */
	public static int share = R.id.share;
	public static int view = R.id.view;
	public static int saveToGallery = R.id.save_to_gallery;
	public static int signatureList = R.id.signature_list;
	public static int progressBar = R.id.progress_bar;
	public static int resultText = R.id.result_text;
	public static int continueButton = R.id.continue_button;
}
