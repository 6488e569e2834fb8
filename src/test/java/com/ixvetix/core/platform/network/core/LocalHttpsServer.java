/*
 * Generates a self-signed EC key pair with the running JDK's keytool, then loads it into one
 * SSLContext that both serves the certificate and is the only thing trusted. The server is started
 * on a free port, and the context's socket factory is installed as the process-wide
 * HttpsURLConnection default. stop() restores the earlier default and then shuts the server down;
 * without it, later code in the same process keeps trusting only this certificate.
 */
package com.ixvetix.core.platform.network.core;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * A started HTTPS server on this machine with a self-signed certificate for localhost, which
 * HttpsURLConnection trusts until stop().
 */
public final class LocalHttpsServer {

    private static final char[] PASSWORD = "testpass".toCharArray();

    public final HttpsServer server;
    /**
     * Field initialisers run before the constructor body, so this captures the default factory
     * that was in place before this instance replaces it.
     */
    private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    public LocalHttpsServer() throws Exception {
        File keyStoreFile = new File(Files.createTempDirectory("https").toFile(), "localhost.p12");
        // The SAN entry for localhost is what lets hostname checks pass when a client connects to
        // "localhost".
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "localhost", "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(), "-storepass", "testpass",
                "-keypass", "testpass").redirectErrorStream(true).start();
        // Draining the merged output before waitFor keeps keytool from blocking on a full pipe,
        // and a non-zero exit fails here rather than later at the key store load.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same key store is the trust store, so the self-signed certificate is the one the
        // context accepts.
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        // Port 0 asks the system for a free port, which is read back from server.getAddress();
        // backlog 0 takes the system default.
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    public void stop() {
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        server.stop(0);
    }
}
