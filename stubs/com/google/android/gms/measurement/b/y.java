// Stand-in for the measurement SDK's y: hands the outcome of an upload to its listener.
package com.google.android.gms.measurement.b;

import java.util.List;
import java.util.Map;

final class y implements Runnable {
    private final String appId;
    private final x listener;
    private final int status;
    private final Throwable error;
    private final byte[] body;
    private final Map<String, List<String>> headers;

    y(String appId, x listener, int status, Throwable error, byte[] body, Map<String, List<String>> headers) {
        this.appId = appId;
        this.listener = listener;
        this.status = status;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public void run() {
        listener.a(appId, status, error, body, headers);
    }
}
