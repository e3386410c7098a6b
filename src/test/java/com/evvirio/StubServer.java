package com.evvirio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvirio.network.RetrofitSingleton;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server (stubs/server) with its sample data on a free port, once per test
 * run, and points the app's RetrofitSingleton at it. Also waits for the app's background work.
 */
public final class StubServer {

    private static final String URL_PROPERTY = "evvirio.test.server";

    private StubServer() {
    }

    /** Sample data: users demo/demo123; RJ01, RJ02 fresh, RJ03 stale, RJ04 without readings. */
    public static synchronized void use() throws Exception {
        // A system property, not a static field: Robolectric may load this class more than once.
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process process = new ProcessBuilder(
                    new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "stubs/server/EvviRioServer.java", "stubs/server/sample-data.txt", String.valueOf(port))
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            if (line == null || !line.contains("listening")) {
                throw new IllegalStateException("stand-in server did not start: " + line);
            }
            url = "http://127.0.0.1:" + port + "/";
            System.setProperty(URL_PROPERTY, url);
        }
        RetrofitSingleton.BASE_URL = url;
    }

    /** Runs the main looper until the condition holds: network calls answer on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
