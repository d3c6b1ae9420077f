// Stand-in for the measurement SDK's network service (com.google.android.gms.measurement.b.v):
// opens the connections, gzips request bodies and runs results on its one worker thread.
package com.google.android.gms.measurement.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class v {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final r logger = new r();

    /** Nothing needs preparing before a request here. */
    void c() {
    }

    HttpURLConnection a(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(61000);
        return connection;
    }

    Compressor g() {
        return new Compressor();
    }

    r r() {
        return logger;
    }

    Scheduler q() {
        return new Scheduler();
    }

    byte[] readResponseBody(HttpURLConnection connection) throws IOException {
        try (InputStream input = connection.getInputStream()) {
            return input.readAllBytes();
        }
    }

    static final class Compressor {
        byte[] b(byte[] data) throws IOException {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(output)) {
                gzip.write(data);
            }
            return output.toByteArray();
        }
    }

    final class Scheduler {
        void a(Runnable runnable) {
            worker.execute(runnable);
        }
    }
}
