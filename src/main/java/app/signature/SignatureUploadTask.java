/*
 * Runs the save or upload of a captured signature as an AsyncTask. onPreExecute shows a progress
 * dialog. The subclass's doInBackground calls runTask, which either uploads the PNG to a URL or
 * writes it to a file path. onPostExecute then dismisses the dialog and hands the result and
 * errorMessage to the callback. The callback must also be an Activity, because it is cast to one
 * for dialogs, logging and browser launches. Subclasses hook onSignatureSaved, which runs after a
 * successful file write or upload.
 */
package app.signature;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import util.BiometricData;
import util.BitmapScaler;
import app.capture.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public abstract class SignatureUploadTask
	extends AsyncTask {

	private ProgressDialog progressDialog;

	protected ResultCallback callback;

	/**
	 * Stays empty unless a failure path sets it; an upload that throws sets nothing, so it reports
	 * false with an empty description.
	 */
	protected String errorMessage = "";

	//-------------------------------------------------------------------------

	public interface ResultCallback {

		public void onComplete(Boolean result, String description);

	}

	//-------------------------------------------------------------------------

	public SignatureUploadTask(ResultCallback callback) {
		this.callback = callback;
	}

	//-------------------------------------------------------------------------

	private void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			}
			catch (Exception ex){
				// nothing to do here
			}
			// Clearing the field turns later calls into no-ops, and a dismiss that throws is
			// ignored.
			progressDialog = null;
		}
	}

	//-------------------------------------------------------------------------

	private boolean isNonEmpty(String str) {
		return (str != null && str.length() > 0);
	}

	/**
	 * Open a webpage containing the appropriate content
	 * for the given url.
	 *
	 * @param url
	 */
	private void openUrl(String url) {
		// ignore empty URLs:
		if (!isNonEmpty(url)) {
			return;
		}
		// attempt to open URL in browser:
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			((Activity) callback).startActivity(i);
		}
		catch (Exception ex) {
			Log.e("Signature Capture", "No HTML viewer installed or URL is malformed", ex);
		}
	}

	//-------------------------------------------------------------------------

	private boolean saveSignature(String path, Bitmap bitmap, BiometricData biometrics) {
		boolean status = false;

		// The stream is closed however encoding ends.
		try (OutputStream os = new FileOutputStream(path)) {
			SignatureEncoder.encode(bitmap, biometrics, os);
			status = true;
			// onSignatureSaved runs only after encoding finished without an exception, and status
			// is already true by then.
			onSignatureSaved();
		}
		catch (FileNotFoundException ex) {
			errorMessage = "Error writing file (FileNotFoundException)";
			Activity activity = (Activity) callback;
			Log.e(activity.getPackageName(), errorMessage, ex);
		}
		catch (IOException ex) {
			// Only closing the stream can raise this, after status has become true, so a close
			// failure is logged but the method still returns true.
			Log.e(((Activity) callback).getPackageName(), "Error closing file", ex);
		}
		return status;
	}

	//-------------------------------------------------------------------------

	private void showProgress() {
		Context context = (Context) callback;
		progressDialog = ProgressDialog.show(context, "", context.getString(R.string.progress_message), true);
	}

	//-------------------------------------------------------------------------

	protected abstract void onSignatureSaved();

	/**
	 * Parameter order: path, upload URL, bitmap, biometrics, scale flag, success URL, fail URL,
	 * and an optional background colour that defaults to 0
	 * (transparent); cropping trims the border of that colour.
	 */
	protected Boolean runTask(Object... params) {
		String path = (String) params[0];
		String url = (String) params[1];
		Bitmap bitmap = (Bitmap) params[2];
		BiometricData biometrics = (BiometricData) params[3];
		boolean scale = (Boolean) params[4];
		String urlSuccess = (String) params[5];
		String urlFail = (String) params[6];
		int backgroundColor = 0;
		if (params.length > 7 && params[7] != null) {
			backgroundColor = (Integer) params[7];
		}

		if (scale) {
			bitmap = BitmapScaler.trimBitmap(bitmap, backgroundColor);
		}

		Boolean status = false;

		// A non-empty upload URL selects the upload path and leaves the path argument unused;
		// otherwise the bitmap is only written to disk.
		if (isNonEmpty(url)) {
			// signature has a URL to be uploaded to:
			status = uploadAndSave(url, urlSuccess, urlFail, bitmap, biometrics);
		}
		else {
			status = saveSignature(path, bitmap, biometrics);
		}

		return status;
	}

	//-------------------------------------------------------------------------

	protected void onResult(Boolean result) {
		dismissProgress();
		callback.onComplete(result, errorMessage);
	}

	private Boolean uploadAndSave(String url, final String urlSuccess, final String urlFail, final Bitmap bitmap, final BiometricData biometrics) {
		Activity activity = (Activity) callback;
		UploadRequest request = new UploadRequest(url, bitmap, biometrics, activity);
		// This is true whenever a response code was read, whatever its value, while the browser
		// choice below looks at the code itself. So a 500 reply returns true yet opens urlFail. If
		// the request threw, the code stays 0 and urlFail opens.
		Boolean success = request.upload();
		if (success) {
			onSignatureSaved();
		}
		// open URL in browser:
		if (request.getStatusCode() == HttpURLConnection.HTTP_OK) {
			openUrl(urlSuccess);
		}
		else {
			openUrl(urlFail);
		}
		return success;
	}

	//-------------------------------------------------------------------------

	@Override
	protected void onPostExecute(Object result) {
		onResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		showProgress();
	}

}
