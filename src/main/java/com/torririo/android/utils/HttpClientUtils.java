/*
 * Synchronous HTTP calls on HttpURLConnection. doGet and both doPost forms open a connection; post
 * writes the body as UTF-8 with the given content type; readResponse collects the whole body and
 * decodes it as UTF-8. Any exception turns into an empty string, including a status of 400 or
 * more, for which getInputStream throws. An empty result therefore means either failure or an
 * empty body. Every call blocks, so it belongs off the main thread.
 */
package com.torririo.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP requests in UTF-8; every method returns "" when the request fails.
 */
public class HttpClientUtils {

    private HttpClientUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String doGet(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            return readResponse(conn);
        } catch (Exception e) {
            return "";
        }
    }

    public static String doPost(String url, String body) {
        return post(url, "text/plain; charset=UTF-8", body);
    }

    /**
     * Builds a form body of key=value pairs joined by &, both sides URL-encoded, so {a: "x y"}
     * becomes a=x+y; an empty map posts an empty body, and a null key or value makes the call
     * return "".
     */
    public static String doPost(String url, Map<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return post(url, "application/x-www-form-urlencoded; charset=UTF-8", form.toString());
        } catch (Exception e) {
            return "";
        }
    }

    private static String post(String url, String contentType, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Request properties must be set before getOutputStream, which opens the connection.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            // Closing the stream ends the body before the response is read.
            out.close();
            return readResponse(conn);
        } catch (Exception e) {
            return "";
        }
    }

    private static String readResponse(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until -1 (end of stream), then decodes all bytes at once, so a
            // multi-byte UTF-8 character split across two chunks is still decoded whole.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
