// Stand-in for the app's backend, which can't be had: the stand-in server's answers to the old (G1) screens' fixed URLs.
package com.valleza.cardbabyclient.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The G1 requests. They go to fixed URLs on *.example hosts and reach this server through the JVM's
 * HTTP proxy setting, so they are found by host and path, plain (no RSA). To serve another, write
 * a method taking (params, data) and put it into {@link #ROUTES} under "host/path", or under
 * "*" + path when several hosts serve the same path.
 */
final class Legacy {

    /** One G1 request: params are the query and form fields. */
    interface Route {
        Server.Body answer(Map<String, String> p, Data d) throws IOException;
    }

    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        ROUTES.put("www.example/mobiledownload/copyright.xml", Legacy::version);
    }

    private Legacy() {
    }

    /** The route for host and path, or null. */
    static Route find(String host, String path) {
        Route r = ROUTES.get(host + path);
        return r != null ? r : ROUTES.get("*" + path);
    }

    /** MoreActivity's version check: the current version as XML. */
    static Server.Body version(Map<String, String> p, Data d) {
        return new Server.Body("text/xml; charset=utf-8",
                Media.versionXml(d.object("appVersion")).getBytes(StandardCharsets.UTF_8));
    }
}
