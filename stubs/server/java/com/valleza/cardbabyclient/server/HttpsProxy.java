// Stand-in for the app's backend, which can't be had: the HTTPS proxy side of the stand-in server.
package com.valleza.cardbabyclient.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The JVM's {@code https.proxyHost}/{@code https.proxyPort} point here: it takes a CONNECT, answers
 * the TLS inside with the certificate of the key store beside the data file (made with the JDK's
 * keytool for api.example) and hands the plain requests on to the stand-in server, which routes
 * them by their Host header like the HTTP ones.
 */
final class HttpsProxy {

    static final String KEY_STORE = "/tls-api-example.p12";
    private static final char[] PASSWORD = "standin".toCharArray();

    private final ServerSocket socket;
    private final SSLContext tls;
    private final int target;
    private final ExecutorService workers;

    HttpsProxy(int target, ExecutorService workers) throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(), PASSWORD);
        tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        this.target = target;
        this.workers = workers;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        workers.execute(this::accept);
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void stop() {
        close(socket);
    }

    /** A client TLS context that trusts the stand-in's certificate, and only that. */
    static SSLContext clientTls() throws Exception {
        X509Certificate standIn = (X509Certificate) keyStore().getCertificate("api.example");
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(null, new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("no client certificates");
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain == null || chain.length == 0 || !chain[0].equals(standIn)) {
                    throw new CertificateException("not the stand-in's certificate");
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[]{standIn};
            }
        }}, null);
        return c;
    }

    private static KeyStore keyStore() throws Exception {
        try (InputStream in = HttpsProxy.class.getResourceAsStream(KEY_STORE)) {
            if (in == null) {
                throw new IOException(KEY_STORE + " is not on the class path");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD);
            return store;
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                workers.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers the CONNECT, then speaks TLS with the client and pipes the plain bytes on. */
    private void tunnel(Socket client) {
        try {
            String head = head(client.getInputStream());
            if (!head.startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                close(client);
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.getOutputStream().flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, "127.0.0.1", client.getPort(), true);
            secure.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), target);
            System.err.println("[server] " + head.substring(0, head.indexOf('\r')));
            workers.execute(() -> pipe(plain, secure));
            pipe(secure, plain);
        } catch (IOException e) {
            close(client);
        }
    }

    /** The request line and headers, read byte by byte so that nothing after them is taken. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            b.write(c);
            if (b.size() >= 4 && b.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                break;
            }
        }
        return b.toString("ISO-8859-1");
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
