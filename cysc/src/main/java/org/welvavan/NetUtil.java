/*
 * Performs a blocking HTTP GET and returns the body as UTF-8 text; on Android it must therefore
 * run off the main thread.
 */
package org.welvavan;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {

	/**
	 * GETs the url and returns the body, or null when the request fails.
	 */
	public static String loginByGet(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Each timeout is 5000 ms, so the connect step and every stalled read can each wait up
			// to five seconds.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Any status other than 200, including other 2xx codes, gives null, the same as a
			// thrown error.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}
}
