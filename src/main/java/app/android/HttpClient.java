package app.android;

import android.content.ContentValues;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Simple HTTP get and post methods.
 */
public abstract class HttpClient {

	/**
	 * Sends a HTTP request with the given values.
	 *
	 * @param url The RFC 3986 URL to send the HTTP request.
	 * @param keyValues The key/values to send as parameters in the HTTP request body.  The values will be encoded using their toString method.
	 * @return The URL's response or the empty String if the request did not succeed.
	 */
	public static String post(String url, ContentValues keyValues) {
		// Both the read and connect timeouts are 15 seconds.
		return postWithTimeouts(url, keyValues, 15000, 15000);
	}

	/**
	 * The same as <em>post</em>, but with specific timeouts.
	 */
	private static String postWithTimeouts(String urlStr, ContentValues keyValues, int readTimeout, int connectTimeout) {
		String response = "";
		String query = encodeValues(keyValues);
		HttpURLConnection connection = null;

		try {
			URL url = new URL(urlStr);
			// The fixed-length mode is set from the same query string that is written next, so the
			// declared length matches the body.
			connection =androidHttpUrlConnectionFor(url, query, readTimeout, connectTimeout);

			// establish the output stream
			OutputStream stream = connection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));

			// write the key/value parameters as the POST request body
			writer.write(query);
			writer.flush();
			writer.close();
			stream.close();

			// Any status other than 200 leaves the response as the empty string, and so do URL and
			// I/O errors, so callers cannot tell a failure from an empty body.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// read and return the response from the connection since we have it
				InputStream input = connection.getInputStream();
				response = Strings.readStream(input);
			}
		} catch (MalformedURLException ex) {
		} catch (IOException ex) {
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return response;
	}

	private static HttpURLConnection androidHttpUrlConnectionFor(URL url, String query, int readTimeout, int connectTimeout) throws IOException {
		HttpURLConnection connection;

		connection = (HttpURLConnection)url.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);

		// getBytes uses the platform charset while the writer uses UTF-8; the encoded query is
		// ASCII, so both give the same length.
		byte[] buf = query.getBytes();
		connection.setFixedLengthStreamingMode(buf.length);
		connection.setReadTimeout(readTimeout);
		connection.setConnectTimeout(connectTimeout);
		return connection;
	}

	private static String encodeValues(ContentValues keyValues) {
		Uri.Builder builder = new Uri.Builder();

		// Calling toString on a null value would throw a NullPointerException, which post does not
		// catch.
		for (Map.Entry<String, Object> e : keyValues.valueSet())
			builder.appendQueryParameter(e.getKey(), e.getValue().toString());

		// Returns the percent-encoded form of "k1=v1&k2=v2"; it is null when there are no values.
		return builder.build().getEncodedQuery();
	}

	/**
	 * Sends an HTTP get request to the given URL.
	 *
	 * @param url The URL of the web service, query string and all.
	 * @return The web service's response, or null if the request fails.
	 */
	public static String get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
			// Any failure, including a non-2xx status, ends up in the catch and returns null. On
			// that path the connection is never disconnected.
			BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
			String resp = Strings.readStream(bis);
			conn.disconnect();
			return resp;
		} catch (Exception e) {
			return null;
		}
	}
}
