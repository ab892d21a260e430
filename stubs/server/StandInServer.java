/*
 * Answers the app's requests for the named platform hosts from this machine rather than from their
 * real servers. The hosts file sends each routed name to a loopback address. dispatch picks the
 * handler whose path prefix is longest for the request's Host. HostKeyManager presents a
 * certificate from a CA made here, which only the trust store this class writes accepts, unlike
 * the real hosts, whose certificates chain to public CAs.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.Principal;
import java.security.Security;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;

/**
 * Stand-in for the platform servers the app talks to (Instagram, Facebook, Twitter, snapinsta,
 * downloader.example, media.example): one small server on this machine, built on the JDK's
 * com.sun.net.httpserver. Each platform's answers live in its own routes file of this package
 * (InstagramRoutes, TwitterRoutes, FacebookRoutes, ...), built from the media files of
 * {@link #mediaDir()}; this class only listens, routes by Host header and path prefix, and makes
 * the named hosts reach it. The app keeps the hosts it names; the run points them here:
 *
 * - HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (runs are root); while another JVM holds
 *   them (a test run beside this one), on another loopback address 127.x.y.1 (system property
 *   standin.address), which the hosts file then names.
 * - Host names: the JVM property jdk.net.hosts.file names a hosts file (the JDK reads it on every
 *   lookup, for every client: OkHttp, HttpURLConnection, jsoup, Volley). The server writes it: the
 *   lines of /etc/hosts plus "127.0.0.1 host" (or standin.address) for each host a route registers.
 * - TLS: a stand-in CA made by keytool (kept beside the trust store, reused by later runs) is the
 *   only entry of the trust store named by javax.net.ssl.trustStore (PKCS12, password
 *   javax.net.ssl.trustStorePassword, default "standin"); the server's certificate names every
 *   routed host (SAN dns:...) and is issued again by keytool from that CA when a new host is routed.
 *   Under Robolectric, whose sandbox puts Conscrypt first among the security providers, TLS is
 *   served by Conscrypt (the JDK's own engine fails to start beside it); else by SunJSSE.
 * - Surefire's argLine sets, with D = ${project.build.directory}/standin:
 *   -Djdk.net.hosts.file=D/hosts -Djavax.net.ssl.trustStore=D/truststore.p12
 *   -Djavax.net.ssl.trustStorePassword=standin -Djavax.net.ssl.trustStoreType=PKCS12
 *   Unset, start() sets them itself (working folder: a temp dir), which only holds if it runs
 *   before the JVM's first host lookup / TLS use.
 * - Media folder: system property standin.media, else a temp dir (then written into that property).
 *
 * Robolectric may load this class once per sandbox: the listening servers and the route table are
 * kept in the JVM's system properties (JDK types only), so start() binds the ports once per JVM.
 */
public final class StandInServer {

    private static final String SHARED = "standin.server.shared";
    private static final String PASSWORD = "standin";
    private static StandInServer started;

    private final Map<String, HttpHandler> routes;
    private final Set<String> hosts;
    private final File media;

    @SuppressWarnings("unchecked")
    private StandInServer(Object[] shared) {
        this.routes = (Map<String, HttpHandler>) shared[0];
        this.hosts = (Set<String>) shared[1];
        this.media = new File(System.getProperty("standin.media"));
    }

    /** Starts (once per JVM) HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 and returns it. */
    public static synchronized StandInServer start() {
        if (started != null) return started;
        synchronized (System.getProperties()) {
            Object[] shared = (Object[]) System.getProperties().get(SHARED);
            if (shared == null) {
                try {
                    shared = launch();
                } catch (Exception e) {
                    throw new IllegalStateException("stand-in server did not start", e);
                }
                System.getProperties().put(SHARED, shared);
            }
            started = new StandInServer(shared);
        }
        return started;
    }

    /** Serves requests whose Host matches host (e.g. "www.instagram.com") and path starts with prefix. */
    public void route(String host, String pathPrefix, HttpHandler handler) {
        host = host.toLowerCase();
        routes.put(host + " " + pathPrefix, handler);
        synchronized (hosts) {
            if (hosts.add(host)) writeHostsFile(hosts);
        }
    }

    /** The media folder it serves files from (a setting: system property standin.media, else a temp dir). */
    public File mediaDir() {
        return media;
    }

    // ---- helpers for the routes files ----

    /** Sends body with the given status and content type, and closes the exchange. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Sends text (UTF-8). */
    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a file's bytes, with a content type guessed from its name; 404 if it is missing. */
    public static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "no such file");
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    /** The decoded value of a query parameter of the request, or null. */
    public static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // ---- start-up ----

    private static Object[] launch() throws Exception {
        File work = workDir();
        if (System.getProperty("standin.media") == null) {
            System.setProperty("standin.media", Files.createTempDirectory("standin-media").toString());
        }
        new File(System.getProperty("standin.media")).mkdirs();
        Map<String, HttpHandler> routes = new ConcurrentHashMap<>();
        Set<String> hosts = new TreeSet<>(Arrays.asList("localhost"));
        writeHostsFile(hosts);

        // Under Robolectric, Conscrypt is the first security provider and the JDK's own TLS engine
        // cannot start beside it (its EC groups go through Conscrypt): serve TLS with Conscrypt then.
        SSLContext tls = SSLContext.getInstance("TLS",
                Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE");
        tls.init(new KeyManager[]{new HostKeyManager(work, hosts)}, null, null);

        HttpHandler dispatch = exchange -> dispatch(routes, exchange);
        // Another JVM of this machine may hold the ports of 127.0.0.1 (a test run beside this one):
        // then this one listens on another loopback address, which its hosts file names.
        HttpServer http = null;
        HttpsServer https = null;
        long pid = ProcessHandle.current().pid();
        for (int attempt = 0; https == null; attempt++) {
            String address = attempt == 0 ? "127.0.0.1" : "127." + (1 + (pid + attempt) % 250) + "." + (pid % 250) + ".1";
            try {
                http = HttpServer.create(new InetSocketAddress(address, 80), 50);
                https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
                System.setProperty("standin.address", address);
            } catch (java.net.BindException e) {
                if (http != null) http.stop(0);
                http = null;
                if (attempt >= 20) throw e;
            }
        }
        writeHostsFile(hosts);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        final HttpServer plain = http;
        final HttpsServer secure = https;
        for (HttpServer s : new HttpServer[]{plain, secure}) {
            s.createContext("/", dispatch);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
        }
        // The servers' dispatcher threads take the daemon flag of the thread that starts them.
        Thread starter = new Thread(() -> {
            plain.start();
            secure.start();
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        return new Object[]{routes, hosts, plain, secure};
    }

    private static void dispatch(Map<String, HttpHandler> routes, HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            HttpHandler best = null;
            int bestLength = -1;
            for (Map.Entry<String, HttpHandler> e : routes.entrySet()) {
                int sp = e.getKey().indexOf(' ');
                String prefix = e.getKey().substring(sp + 1);
                if (e.getKey().substring(0, sp).equals(host) && path.startsWith(prefix) && prefix.length() > bestLength) {
                    best = e.getValue();
                    bestLength = prefix.length();
                }
            }
            if (best == null) {
                // Any host or path that no route claims gets this 404 here, whereas the real hosts
                // serve their whole sites, so a request that strays off the routed paths sees this
                // text instead of a real page.
                send(exchange, 404, "text/plain", "no route for " + host + path);
            } else {
                best.handle(exchange);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(exchange, 500, "text/plain", String.valueOf(t));
            } catch (Throwable ignored) {
                exchange.close();
            }
        }
    }

    /** Folder of the hosts file, trust store and CA; sets the JVM properties that are not set. */
    private static File workDir() throws IOException {
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        String trust = System.getProperty("javax.net.ssl.trustStore");
        File work = hostsFile != null ? new File(hostsFile).getAbsoluteFile().getParentFile()
                : trust != null ? new File(trust).getAbsoluteFile().getParentFile()
                : Files.createTempDirectory("standin").toFile();
        work.mkdirs();
        if (hostsFile == null) System.setProperty("jdk.net.hosts.file", new File(work, "hosts").getPath());
        if (trust == null) {
            System.setProperty("javax.net.ssl.trustStore", new File(work, "truststore.p12").getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return work;
    }

    private static void writeHostsFile(Collection<String> hosts) {
        try {
            File file = new File(System.getProperty("jdk.net.hosts.file"));
            StringBuilder text = new StringBuilder();
            File system = new File("/etc/hosts");
            if (system.isFile()) text.append(new String(Files.readAllBytes(system.toPath()), StandardCharsets.UTF_8)).append('\n');
            String address = System.getProperty("standin.address", "127.0.0.1");
            for (String host : hosts) text.append(address).append(' ').append(host).append('\n');
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the hosts file", e);
        }
    }

    // ---- certificates (keytool) ----

    private static void keytool(File dir, String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + cmd + ": " + out);
    }

    /** Gives each TLS handshake a certificate naming every host routed so far, issued by keytool when that list grows. */
    private static final class HostKeyManager extends X509ExtendedKeyManager {
        private final File dir;
        private final Set<String> hosts;
        private final X509Certificate ca;
        private final PrivateKey key;
        private final Map<String, X509Certificate[]> chains = new ConcurrentHashMap<>();

        HostKeyManager(File dir, Set<String> hosts) throws Exception {
            this.dir = dir;
            this.hosts = hosts;
            File caStore = new File(dir, "ca.p12");
            File trust = new File(System.getProperty("javax.net.ssl.trustStore"));
            String trustPass = System.getProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            if (!caStore.isFile() || !trust.isFile()) {
                caStore.delete();
                trust.delete();
                keytool(dir, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "ca",
                        "-dname", "CN=Stand-in CA", "-ext", "bc:c", "-validity", "3650",
                        "-keystore", caStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
                keytool(dir, "-exportcert", "-rfc", "-alias", "ca", "-file", "ca.pem",
                        "-keystore", caStore.getPath(), "-storepass", PASSWORD);
                keytool(dir, "-importcert", "-noprompt", "-alias", "standin-ca", "-file", "ca.pem",
                        "-keystore", trust.getPath(), "-storetype", "PKCS12", "-storepass", trustPass);
            }
            KeyStore caKeys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(caStore)) {
                caKeys.load(in, PASSWORD.toCharArray());
            }
            ca = (X509Certificate) caKeys.getCertificate("ca");
            File leaf = new File(dir, "leaf.p12");
            leaf.delete();
            keytool(dir, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "leaf",
                    "-dname", "CN=stand-in", "-keystore", leaf.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
            keytool(dir, "-certreq", "-alias", "leaf", "-file", "leaf.csr",
                    "-keystore", leaf.getPath(), "-storepass", PASSWORD);
            KeyStore leafKeys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(leaf)) {
                leafKeys.load(in, PASSWORD.toCharArray());
            }
            key = (PrivateKey) leafKeys.getKey("leaf", PASSWORD.toCharArray());
        }

        private synchronized X509Certificate[] issue(String alias) {
            return chains.computeIfAbsent(alias, h -> {
                try {
                    File out = new File(dir, "cert.pem");
                    keytool(dir, "-gencert", "-rfc", "-alias", "ca", "-infile", "leaf.csr", "-outfile", out.getPath(),
                            "-ext", "SAN=dns:" + h.replace(",", ",dns:") + ",ip:127.0.0.1", "-ext", "EKU=serverAuth", "-validity", "3650",
                            "-keystore", "ca.p12", "-storepass", PASSWORD);
                    Collection<? extends Certificate> certs = CertificateFactory.getInstance("X.509")
                            .generateCertificates(new ByteArrayInputStream(Files.readAllBytes(out.toPath())));
                    X509Certificate cert = (X509Certificate) certs.iterator().next();
                    return new X509Certificate[]{cert, ca};
                } catch (Exception e) {
                    throw new IllegalStateException("cannot issue a certificate for " + h, e);
                }
            });
        }

        /** The alias is the list of hosts routed so far: one certificate names them all. */
        private String currentAlias() {
            synchronized (hosts) {
                return String.join(",", hosts);
            }
        }

        @Override
        public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
            return "RSA".equals(keyType) ? currentAlias() : null;
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return "RSA".equals(keyType) ? currentAlias() : null;
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            return issue(alias);
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            return key;
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return "RSA".equals(keyType) ? chains.keySet().toArray(new String[0]) : null;
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return null;
        }

        @Override
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            return null;
        }
    }
}
