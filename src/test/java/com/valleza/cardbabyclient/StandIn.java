package com.valleza.cardbabyclient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valleza.cardbabyclient.server.Server;

import java.util.concurrent.Callable;

/**
 * Starts the stand-in server once per sandbox on a free loopback port and points the app at it:
 * {@code cbb.api.host} for the live requests (read when utils.ApiConfig loads), the JVM's HTTP
 * proxy for the old screens' fixed *.example URLs.
 */
public final class StandIn {

    private static Server server;

    private StandIn() {
    }

    public static synchronized Server start() throws Exception {
        if (server == null) {
            server = Server.start(0);
            System.setProperty("cbb.api.host", "http://127.0.0.1:" + server.getPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        return server;
    }

    /** Idles the main looper until the condition holds; fails after the time limit. */
    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + millis + " ms");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
