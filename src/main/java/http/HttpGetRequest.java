/*
 * Builds and sends one HTTPS GET request. Query parameters are appended to the URL, headers added
 * by addHeader become request properties, and the whole response body is read as UTF-8 text into
 * an HttpResponse. addHeader returns this request, so calls can be chained before execute. Once
 * execute exits, whether it returns or throws, the stream and connection it opened are released.
 */
package http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.network.HttpResponse;

public class HttpGetRequest {
    private final String url;
    /**
     * Must not be null, because buildQuery iterates it directly; pass an empty map when there are
     * no parameters.
     */
    private final Map<String, String> params;
    /**
     * This map belongs to the request and is filled only by addHeader. Adding a name twice
     * replaces the earlier value.
     */
    private final Map<String, String> headers;

    public HttpGetRequest(final String url,
                          final Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    public HttpGetRequest addHeader(final String name, final String value) {
        this.headers.put(name, value);
        return this;
    }

    /**
     * Joins entries as key=value pairs separated by '&', in the map's iteration order, and writes
     * a null value as empty. For example, {a=1, b=null} gives "a=1&b=", and an empty map gives "".
     */
    private String buildQuery(final Map<String, String> query) {
        final StringBuilder sb = new StringBuilder();
        final Iterator<Map.Entry<String, String>> iterator =
                query.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }

        // The first pair is written with no leading '&'; the loop then puts one '&' before each
        // later pair.
        final Map.Entry<String, String> first = iterator.next();
        sb.append(first.getKey()).append("=")
                .append(first.getValue() != null ? first.getValue() : "");
        while (iterator.hasNext()) {
            final Map.Entry<String, String> nxt = iterator.next();
            final StringBuilder sb1 = new StringBuilder();
            sb1.append("&");
            sb1.append(nxt.getKey());
            sb1.append("=");
            sb1.append(nxt.getValue() != null ? nxt.getValue() : "");
            sb.append(sb1.toString());
        }
        return sb.toString();
    }

    /**
     * Picks the separator from the URL. With no '?' it appends "?query". With a '?' it appends
     * "&query", or just "query" if the URL already ends in '&'. For example, a URL ending in
     * "?x=1" with {a=1} ends in "?x=1&a=1".
     */
    private String appendQuery(final String url, final Map<String, String> query) {
        final String queryVal = buildQuery(query);
        // An empty query leaves the URL as it is, so no bare '?' or '&' is added.
        if (queryVal.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return url + (!url.endsWith("&") ? "&" + queryVal : queryVal);
        } else {
            return url + "?" + queryVal;
        }
    }

    /**
     * Reads to end of stream in chunks of up to 8192 chars. Each chunk appends only the count that
     * read returned, so a short final read adds no stale buffer content.
     */
    private String readStream(final InputStream input) throws IOException {
        final Reader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        final char[] rawBuffer = new char[8192];
        final StringBuilder buffer = new StringBuilder();
        int readSize;
        while ((readSize = reader.read(rawBuffer)) != -1) {
            buffer.append(rawBuffer, 0, readSize);
        }
        return buffer.toString();
    }

    public HttpResponse execute() throws IOException {
        InputStream input = null;
        int responseCode;
        HttpsURLConnection connection = null;
        try {
            final String urlVal = appendQuery(url, params);
            Logger.getLogger().v("GET Request URL: " + urlVal);
            final URL getEndPoint = new URL(urlVal);
            // The cast requires an https URL: a plain http URL opens a connection that is not an
            // HttpsURLConnection, and the cast then throws ClassCastException.
            connection = (HttpsURLConnection) getEndPoint.openConnection();
            // Both limits are ten seconds; a connect or read that exceeds one throws a
            // SocketTimeoutException out of execute.
            connection.setReadTimeout(10000 /* milliseconds */);
            connection.setConnectTimeout(10000 /* milliseconds */);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> kv : headers.entrySet()) {
                connection.addRequestProperty(kv.getKey(), kv.getValue());
            }
            connection.connect();
            // With HttpURLConnection, getInputStream throws IOException when the status is 400 or
            // above, so such responses leave execute as an exception rather than as an
            // HttpResponse.
            responseCode = connection.getResponseCode();

            input = connection.getInputStream();
            return new HttpResponse(responseCode, input != null ? readStream(input) : null);

        } finally {
            // This runs on success and on failure. input stays null if the request failed before
            // the stream was opened, so only a stream that was actually opened is closed, and it
            // is closed before the connection is disconnected.
            if (input != null) {
                input.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
