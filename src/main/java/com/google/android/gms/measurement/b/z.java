package com.google.android.gms.measurement.b;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runnable that sends one HTTP request for an app id and always reports the outcome to the
 * listener through a y posted via f.q(), whether it succeeds, throws IOException or throws
 * anything else.
 */
final class z implements Runnable {
    private final v f;
    private final URL a;
    private final byte[] b;
    private final x c;
    private final String d;
    private final Map<String, String> e;

    public z(v service, String appId, URL url, byte[] body, Map<String, String> headers, x listener) {
        this.f = service;
        com.google.android.gms.common.internal.o.a(appId);
        com.google.android.gms.common.internal.o.a(url);
        com.google.android.gms.common.internal.o.a(listener);
        this.a = url;
        this.b = body;
        this.c = listener;
        this.d = appId;
        this.e = headers;
    }

    @Override
    public final void run() {
        // Runs before any connection is opened; every path after this point ends by posting a y.
        this.f.c();
        HttpURLConnection connection = null;
        OutputStream output = null;
        Map<String, List<String>> map = null;
        // Stays 0 when the failure comes before getResponseCode, so listeners get 0 rather than a
        // real status in that case.
        int responseCode = 0;
        byte[] responseBody;
        try {
            connection = this.f.a(this.a);
            if (this.e != null) {
                for (Map.Entry<String, String> header : this.e.entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (this.b != null) {
                // The body is sent compressed, so the length logged and the fixed streaming length
                // both come from the compressed array, not the raw one; a null body sends no
                // request body at all.
                byte[] compressed = this.f.g().b(this.b);
                this.f.r().x().a("Uploading data. size", Integer.valueOf(compressed.length));
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-Encoding", "gzip");
                // Must be set before connect(); the declared length has to equal the bytes written
                // or the request fails.
                connection.setFixedLengthStreamingMode(compressed.length);
                connection.connect();
                output = connection.getOutputStream();
                output.write(compressed);
                output.close();
                // Closed successfully, so the cleanup below has nothing left to close.
                output = null;
            }
            responseCode = connection.getResponseCode();
            map = connection.getHeaderFields();
            responseBody = v.access$000(this.f, connection);
        } catch (IOException e) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeException) {
                    this.f.r().x_().a("Error closing HTTP compressed POST connection output stream. appId", r.a(this.d), closeException);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // The IOException is passed along with no body; map is whatever headers were read
            // before the failure, possibly null.
            this.f.q().a(new y(this.d, this.c, responseCode, e, null, map));
            return;
        } catch (Throwable th) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeException) {
                    this.f.r().x_().a("Error closing HTTP compressed POST connection output stream. appId", r.a(this.d), closeException);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // The listener is notified before the throwable is rethrown, so the caller still gets
            // a result for unchecked failures.
            this.f.q().a(new y(this.d, this.c, responseCode, null, null, map));
            throw th;
        }
        if (connection != null) {
            connection.disconnect();
        }
        this.f.q().a(new y(this.d, this.c, responseCode, null, responseBody, map));
    }
}
