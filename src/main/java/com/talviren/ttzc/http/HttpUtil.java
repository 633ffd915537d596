/*
 * Every public method funnels into send, which queues the request on one shared thread pool. On a
 * pool thread execute rewrites the URL through serverUrl, writes formBody for a POST, rejects any
 * status but 200 and reads the body. The body or the exception message is then posted back through
 * a Handler on the main looper, so callers never block.
 */
package com.talviren.ttzc.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talviren.commonlib.utils.Closer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests off the main thread: GET when there are no parameters, a UTF-8 form POST
 * otherwise. The body (as a String) or the failure reaches the callback on the main thread.
 * When the system property ttzc.server is set (e.g. http://127.0.0.1:8080), requests go there in
 * place of the URL's scheme and host.
 */
public class HttpUtil {
    /**
     * A cached pool starts threads on demand and reuses idle ones, so requests run in parallel and
     * callbacks can arrive in a different order from the calls.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void get(Context context, String url, HttpCallback callback) {
        send(url, null, callback);
    }

    /**
     * Same as get: the null parameter map is what makes execute send a GET.
     */
    public static void request(Context context, String url, HttpCallback callback) {
        send(url, null, callback);
    }

    public static void post(Context context, String url, Map<String, String> params, HttpCallback callback) {
        send(url, params, callback);
    }

    /**
     * Same as post: any non-null map, even an empty one, makes a POST, with an empty body for an
     * empty map.
     */
    public static void request(Context context, String url, Map<String, String> params, HttpCallback callback) {
        send(url, params, callback);
    }

    private static void send(final String url, final Map<String, String> params, final HttpCallback callback) {
        // Built on the caller's thread but bound to the main looper, so both callbacks run on the
        // main thread whichever thread called send.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // MalformedURLException and SocketTimeoutException are IOExceptions, so a bad
                    // URL or a timeout also ends in onFailure.
                    final String body = execute(url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into the text "null"; a non-200
                            // answer such as 502 arrives as "HTTP 502".
                            callback.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    private static String execute(String url, Map<String, String> params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
        // The read limit applies to each blocking read, not to the whole body.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        InputStream in = null;
        try {
            if (params != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(formBody(params).getBytes("UTF-8"));
                Closer.closeQuietly(out);
            }
            // getResponseCode sends the request, including the body written above, and waits for
            // the status line.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Runs on success and failure alike; in is still null when the status check threw, and
            // closeQuietly skips null.
            Closer.closeQuietly(in);
            conn.disconnect();
        }
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in the map's iteration order, a null value sent
     * as empty: {surname=张, sex=1} gives surname=%E5%BC%A0&sex=1, and a space becomes '+'.
     */
    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    private static String serverUrl(String url) throws IOException {
        String server = System.getProperty("ttzc.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server.replaceAll("/+$", "") + new URL(url).getFile();
    }
}
