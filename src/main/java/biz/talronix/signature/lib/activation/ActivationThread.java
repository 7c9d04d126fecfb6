package biz.talronix.signature.lib.activation;

import android.content.ContentValues;
import android.os.Handler;

import app.android.HttpClient;
import app.response.ActivationResponse;

import biz.talronix.signature.R;

import org.json.JSONException;

/**
 * Sends the invoice id with the package name and installation source to the activation server
 * and hands the status (0 success, -2 unparsable reply, else the server's error code) with the
 * activation code to the handler.
 */
public class ActivationThread extends Thread {

	private final ActivationHandler handler;
	/**
	 * The keys are the form field names sent in the POST; renaming one changes the request.
	 */
	private final ContentValues values = new ContentValues();

	public ActivationThread(ActivationHandler handler, String packageName, String invoiceId, String source) {
		this.handler = handler;
		values.put("packageName", packageName);
		values.put("invoiceID", invoiceId);
		values.put("installationSource", source);
	}

	@Override
	public void run() {
		String url = handler.getActivity().getString(R.string.url_activation);
		int status;
		String code = null;
		try {
			ActivationResponse response = new ActivationResponse(HttpClient.post(url, values));
			status = response.isSuccess() ? 0 : response.getErrorCode();
			code = response.getActivationCode();
		} catch (JSONException e) {
			status = -2;
		}
		// The status becomes what and the code becomes obj; the code stays null when parsing
		// failed.
		handler.sendMessage(handler.obtainMessage(status, code));
	}
}
