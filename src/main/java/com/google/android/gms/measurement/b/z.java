/*
 * Runs one HTTP exchange for an app id and reports it to a listener. run() gets a connection from
 * the service, adds any caller headers and, when a body is given, streams the bytes returned by
 * service.g().b(body) marked as gzip. It then reads the status code, the header fields and the
 * body through service.readResponseBody. On success, on IOException and on any other Throwable, it
 * disconnects the connection and hands a new y to service.q().a before returning or rethrowing.
 * The fields are set once in the constructor and only read by run().
 */
package com.google.android.gms.measurement.b;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runnable that sends one HTTP request for an app id and always reports the outcome to the
 * listener through a y posted via service.q(), whether it succeeds, throws IOException or throws
 * anything else.
 */
final class z implements Runnable {
    private final v service;
    private final URL url;
    private final byte[] body;
    private final x listener;
    private final String appId;
    private final Map<String, String> headers;

    public z(v service, String appId, URL url, byte[] body, Map<String, String> headers, x listener) {
        this.service = service;
        com.google.android.gms.common.internal.o.a(appId);
        com.google.android.gms.common.internal.o.a(url);
        com.google.android.gms.common.internal.o.a(listener);
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.service.c();
        HttpURLConnection connection = null;
        OutputStream output = null;
        Map<String, List<String>> responseHeaders = null;
        // Stays 0 when the failure happens before getResponseCode, so the y built in a catch block
        // then reports status 0.
        int responseCode = 0;
        byte[] responseBody;
        try {
            connection = this.service.a(this.url);
            // A null header map adds no extra request properties, and the request still goes out.
            if (this.headers != null) {
                for (Map.Entry<String, String> header : this.headers.entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            // With no body, no output stream is opened and getResponseCode below opens the
            // connection on its own.
            if (this.body != null) {
                byte[] compressed = this.service.g().b(this.body);
                this.service.r().x().a("Uploading data. size", compressed.length);
                connection.setDoOutput(true);
                // Request properties have to be set before connect(), since HttpURLConnection
                // rejects changes once connected.
                connection.addRequestProperty("Content-Encoding", "gzip");
                // The fixed length is the length of the encoded bytes, not of body, so the
                // declared length matches the single write below.
                connection.setFixedLengthStreamingMode(compressed.length);
                connection.connect();
                output = connection.getOutputStream();
                output.write(compressed);
                output.close();
                // Closed successfully, so the cleanup below has nothing left to close.
                output = null;
            }
            responseCode = connection.getResponseCode();
            responseHeaders = connection.getHeaderFields();
            responseBody = this.service.readResponseBody(connection);
        } catch (IOException e) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeException) {
                    this.service.r().x_().a("Error closing HTTP compressed POST connection output stream. appId", r.a(this.appId), closeException);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // The IOException is passed along with no body; responseHeaders holds whatever was read
            // before the failure, possibly null.
            this.service.q().a(new y(this.appId, this.listener, responseCode, e, null, responseHeaders));
            return;
        } catch (Throwable throwable) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeException) {
                    this.service.r().x_().a("Error closing HTTP compressed POST connection output stream. appId", r.a(this.appId), closeException);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            this.service.q().a(new y(this.appId, this.listener, responseCode, null, null, responseHeaders));
            throw throwable;
        }
        // The connection is disconnected only after the response body has been read, and the
        // success report then carries that body with a null exception.
        if (connection != null) {
            connection.disconnect();
        }
        this.service.q().a(new y(this.appId, this.listener, responseCode, null, responseBody, responseHeaders));
    }
}
