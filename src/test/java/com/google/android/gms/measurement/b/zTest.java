/*
 * Tests z, the upload runnable, with a real v against a local HTTP server. Each call to upload
 * runs z synchronously on the test thread, then waits up to 10 s for the listener's Result. The
 * listener queues each call with the thread it ran on. The server stores the last request's
 * method, headers and body in fields, which the tests then check. The cases cover a gzipped POST
 * with its reply, a GET when there is no body, a 500 reply, a refused connection, and a failure
 * that is not an IOException.
 */
package com.google.android.gms.measurement.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class zTest {
    /**
     * One listener call, plus the thread that made it, so a test can check that results are
     * delivered away from the caller's thread.
     */
    record Result(String appId, int status, Throwable error, byte[] body, Map<String, List<String>> headers, Thread thread) {
    }

    /**
     * Thread safe and unbounded, because the listener adds from v's worker thread while the test
     * thread polls.
     */
    private final BlockingQueue<Result> results = new LinkedBlockingQueue<>();
    private final x listener = (appId, status, error, body, headers) ->
            results.add(new Result(appId, status, error, body, headers, Thread.currentThread()));
    private HttpServer server;
    /**
     * Written by the server's handler thread on each request, so these three fields hold only the
     * most recent request.
     */
    private String method;
    private Headers received;
    private byte[] receivedBody;

    @Before
    public void serve() throws IOException {
        // /ok answers 200 with a body and a header, anything else 500.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            received = exchange.getRequestHeaders();
            // The request body is read in full before replying, so a bodiless GET leaves a
            // zero-length array here rather than null.
            receivedBody = exchange.getRequestBody().readAllBytes();
            byte[] reply = "stored".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Reply", "yes");
            // The 500 reply also carries the 6-byte "stored" body, yet
            // failuresReachTheListenerWithTheirStatus expects a null body, so that body must not
            // reach the listener.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Returns null if the listener is not called within 10 s; the caller then fails on its first
     * use of the result.
     */
    private Result upload(String url, byte[] body, Map<String, String> headers) throws Exception {
        // Each upload gets a fresh v, and with it a fresh single-thread worker.
        new z(new v(), "app-1", new URL(url), body, headers, listener).run();
        return results.poll(10, TimeUnit.SECONDS);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void bodyIsPostedGzippedAndTheReplyReachesTheListenerOnTheWorker() throws Exception {
        byte[] body = "events".getBytes(StandardCharsets.UTF_8);
        Result result = upload(url("/ok"), body, Collections.singletonMap("X-App", "highlights"));

        assertEquals("POST", method);
        assertEquals("gzip", received.getFirst("Content-Encoding"));
        // Content-Length must equal the size of the gzipped bytes that went over the wire, not the
        // 6 bytes of "events".
        assertEquals(String.valueOf(receivedBody.length), received.getFirst("Content-Length"));
        assertEquals("highlights", received.getFirst("X-App"));
        assertArrayEquals(body, new GZIPInputStream(new ByteArrayInputStream(receivedBody)).readAllBytes());

        assertEquals("app-1", result.appId());
        assertEquals(200, result.status());
        assertNull(result.error());
        assertEquals("stored", new String(result.body(), StandardCharsets.UTF_8));
        assertEquals(List.of("yes"), result.headers().get("Reply"));
        // The listener ran on v's worker thread, not on the thread that called run.
        assertNotSame(Thread.currentThread(), result.thread());
    }

    @Test
    public void withoutBodyNothingIsSentAndTheReplyArrives() throws Exception {
        // A null body and a null header map both have to be accepted.
        Result result = upload(url("/ok"), null, null);

        assertEquals("GET", method);
        assertEquals(0, receivedBody.length);
        assertEquals(200, result.status());
        assertEquals("stored", new String(result.body(), StandardCharsets.UTF_8));
    }

    @Test
    public void failuresReachTheListenerWithTheirStatus() throws Exception {
        Result serverError = upload(url("/broken"), null, null);
        assertEquals(500, serverError.status());
        assertTrue(serverError.error() instanceof IOException);
        assertNull(serverError.body());

        // The socket is bound only to obtain a free port and is closed at once, so a connection to
        // that port is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Result refused = upload("http://127.0.0.1:" + closedPort + "/ok", null, null);
        // No HTTP reply was received, so the status stays 0.
        assertEquals(0, refused.status());
        assertTrue(refused.error() instanceof IOException);
    }

    @Test
    public void otherFailuresReachTheListenerThenAreThrownOn() throws Exception {
        // The header map's only entry has a null key; run is expected to throw
        // NullPointerException after it has reported to the listener.
        z upload = new z(new v(), "app-1", new URL(url("/ok")), null, Collections.singletonMap(null, "x"), listener);

        assertThrows(NullPointerException.class, upload::run);
        Result result = results.poll(10, TimeUnit.SECONDS);
        assertEquals(0, result.status());
        // Unlike the IOException cases, a failure of another kind is reported without its
        // Throwable.
        assertNull(result.error());
        assertNull(result.body());
    }
}
