/*
 * Encodes one signature into an in-memory PNG and sends it as the raw body of an HTTP POST. It
 * records the response code for the caller to read after upload returns.
 */
package app.signature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import util.BiometricData;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UploadRequest {

	private Bitmap bitmap;

	private BiometricData biometricData;

	private int statusCode;

	private String url;

	private Activity activity;

	public UploadRequest(String url, Bitmap bitmap, BiometricData biometricData, Activity activity) {
		this.url = url;
		this.bitmap = bitmap;
		this.biometricData = biometricData;
		this.activity = activity;
	}

	private void setStatusCode(int status) {
		statusCode = status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Boolean upload() {
		// encode bitmap to byte array:
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encoding happens outside the try block, so its exceptions reach the caller instead of
		// being logged.
		SignatureEncoder.encode(bitmap, biometricData, baos);
		byte[] data = baos.toByteArray();
		// upload via HTTP POST:
		Boolean status = false;
		try {
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "binary/octet-stream");
			OutputStream os = conn.getOutputStream();
			os.write(data, 0, data.length);
			os.flush();
			os.close();
			setStatusCode(conn.getResponseCode());
			// True means a response code was received, not that the code signals success; on any
			// exception status stays false and statusCode keeps its old value, 0 for a new
			// request.
			status = true;
		}
		catch (Exception ex) {
			Log.e(activity.getPackageName(), "Error uploading signature", ex);
		}
		return status;
	}

}
