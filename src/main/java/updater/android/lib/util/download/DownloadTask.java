/*
 * Streams an HTTP response into an app-private file on a background thread, then reports on the UI
 * thread whether any bytes were written.
 */
package updater.android.lib.util.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a private file of the app. Parameters: URL, file name, Context. The
 * listener learns whether a whole, non-empty file arrived.
 */
public class DownloadTask extends AsyncTask<Object, Void, Boolean> {

    public interface DownloadListener {
        void onDownloadComplete(boolean isValidUpdate);
    }

    private final DownloadListener listener;

    public DownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // The Context cast sits outside the try, so a missing or non-Context third parameter
        // throws rather than returning false.
        Context context = (Context) params[2];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL((String) params[0]).openConnection();
            long size = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = context.openFileOutput((String) params[1], Context.MODE_PRIVATE)) {
                byte[] buffer = new byte[8192];
                // size grows in the loop's update step, after each write; an empty body leaves it
                // 0 and the result false.
                for (int n; (n = in.read(buffer)) != -1; size += n) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The streams close first, then the connection disconnects, even when the copy
                // fails; an HTTP error status makes getInputStream throw, which the catch turns
                // into false.
                connection.disconnect();
            }
            return size > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean valid) {
        listener.onDownloadComplete(valid);
    }
}
