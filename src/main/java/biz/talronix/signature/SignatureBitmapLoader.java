/*
 * Downloads an image from the first URL given to execute on a background thread and hands the
 * decoded bitmap to a listener on the main thread. doInBackground delegates to downloadBitmap, and
 * AsyncTask passes its return value to onPostExecute, which calls deliverBitmap and so reaches the
 * listener supplied at construction.
 */
package biz.talronix.signature;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class SignatureBitmapLoader extends AsyncTask<String, Void, Bitmap> {

	public interface LoadListener {
		void onBitmapLoaded(Bitmap bitmap);
	}

	private LoadListener listener;

	public SignatureBitmapLoader(LoadListener listener) {
		this.listener = listener;
	}

	/**
	 * Only urls[0] is read. With no URL, an IOException (a malformed URL included) or a stream
	 * BitmapFactory cannot decode, the result is null.
	 */
	protected Bitmap downloadBitmap(String... urls) {
		Bitmap bitmap = null;
		if (urls.length > 0) {
			try {
				URL url = new URL(urls[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				InputStream source = connection.getInputStream();
				BufferedInputStream buffer = new BufferedInputStream(source);
				bitmap = BitmapFactory.decodeStream(buffer);
				buffer.close();
				source.close();
			} catch (IOException e) {
			}
		}
		return bitmap;
	}

	/**
	 * The listener is called even when the bitmap is null, so it must accept null.
	 */
	protected void deliverBitmap(Bitmap bitmap) {
		listener.onBitmapLoaded(bitmap);
	}

	@Override
	protected Bitmap doInBackground(String... param) {
		return downloadBitmap(param);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		deliverBitmap(result);
	}
}
