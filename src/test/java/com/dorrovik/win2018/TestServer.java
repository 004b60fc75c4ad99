package com.dorrovik.win2018;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in (stubs/server/ApiServer.java) once for the test JVM, on a free port
 * of 127.0.0.1, and points the app at it through the system property api.base.url.
 */
public final class TestServer {

    private TestServer() {
    }

    public static synchronized String start() {
        String base = System.getProperty("api.base.url");
        if (base != null) {
            return base;
        }
        try {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            final Process server = new ProcessBuilder("java", "stubs/server/ApiServer.java", String.valueOf(port))
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.contains("listening")) {
                System.out.println(line);
            }
            Thread drain = new Thread(() -> {
                try {
                    while (out.readLine() != null) {
                        // the server's own log is not needed
                    }
                } catch (IOException ignored) {
                    // the server stopped
                }
            });
            drain.setDaemon(true);
            drain.start();
            base = "http://127.0.0.1:" + port + "/";
            System.setProperty("api.base.url", base);
            return base;
        } catch (IOException e) {
            throw new IllegalStateException("the server stand-in did not start", e);
        }
    }

    /**
     * Runs the main looper until the condition holds (a reply arrives on OkHttp's thread and is
     * handled on the main looper), for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for the app", condition.getAsBoolean());
    }
}
