/*
 * Stand-in for the app's own API backend (the hosts in cc.qzone.constant.HttpConstant, the older
 * generation's hosts and the literal URLs in the code), which can't be had. Not the real service:
 * a local HTTP server in the same JVM that answers every path from one table (routes.txt) over an
 * in-memory store (Api), seeded from seed.json. The JVM's proxy settings point the app's own URLs
 * at it, https too (CONNECT, then TLS with a certificate issued here for the asked host).
 */
package standin.api;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.tls.HeldCertificate;

/** Starts the stand-in once per JVM and points http, https and the trust store at it. */
public final class ApiServer {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static ApiServer instance;

    final Api api = new Api();
    private final ServerSocket socket;
    private final HeldCertificate root = new HeldCertificate.Builder()
            .certificateAuthority(0).commonName("standin api CA").build();
    private final Map<String, SSLSocketFactory> tls = new HashMap<>();

    private ApiServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts the server (once) and sets the proxy and trust store properties; returns its port. */
    public static synchronized int start() {
        if (instance == null) {
            try {
                ApiServer server = new ApiServer();
                server.trustRoot();
                Thread accept = new Thread(server::accept, "standin-api");
                accept.setDaemon(true);
                accept.start();
                instance = server;
                String port = String.valueOf(server.socket.getLocalPort());
                for (String scheme : new String[] {"http", "https"}) {
                    System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                    System.setProperty(scheme + ".proxyPort", port);
                }
            } catch (Exception e) {
                throw new IllegalStateException("API stand-in failed to start", e);
            }
        }
        return instance.socket.getLocalPort();
    }

    /** The last SMS code the stand-in "sent" to this mobile number, as a phone would show it. */
    public static String smsCode(String mobile) {
        start();
        synchronized (instance.api) {
            return instance.api.sms.get(mobile);
        }
    }

    /** Writes a trust store holding this run's CA and initialises the JDK's TLS with it. */
    private void trustRoot() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("standin-ca", root.certificate());
        File file = File.createTempFile("standin-ca", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Robolectric puts Conscrypt first; the JDK's TLS breaks unless it first starts without it.
        Provider[] providers = Security.getProviders();
        Provider conscrypt = null;
        int position = 0;
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().startsWith("Conscrypt")) {
                conscrypt = providers[i];
                position = i + 1;
            }
        }
        if (conscrypt != null) Security.removeProvider(conscrypt.getName());
        try {
            javax.net.ssl.SSLEngine engine = SSLContext.getDefault().createSSLEngine();
            engine.setUseClientMode(true);
            engine.beginHandshake();
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).init((KeyStore) null);
            tlsFor("localhost").createSocket().close();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
    }

    private synchronized SSLSocketFactory tlsFor(String host) throws Exception {
        SSLSocketFactory factory = tls.get(host);
        if (factory == null) {
            HeldCertificate cert = new HeldCertificate.Builder().signedBy(root)
                    .commonName(host).addSubjectAlternativeName(host).build();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("host", cert.keyPair().getPrivate(), PASSWORD,
                    new Certificate[] {cert.certificate(), root.certificate()});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, null);
            factory = context.getSocketFactory();
            tls.put(host, factory);
        }
        return factory;
    }

    private void accept() {
        while (true) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "standin-api-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: HTTP/1.1 with keep-alive; CONNECT turns it into TLS for the named host. */
    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String scheme = "http";
            String tunnelHost = null;
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) return;
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
                if (request[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    tunnelHost = request[1].substring(0, request[1].lastIndexOf(':'));
                    SSLSocket ssl = (SSLSocket) tlsFor(tunnelHost).createSocket(s, tunnelHost, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    scheme = "https";
                    continue;
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                URI uri = URI.create(request[1].startsWith("/")
                        ? scheme + "://" + (tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "localhost")) + request[1]
                        : request[1]);
                respond(out, request[0], uri, headers, body);
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private void respond(OutputStream out, String method, URI uri, Map<String, String> headers, byte[] body) throws IOException {
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        byte[] reply;
        String type;
        int code = 200;
        Map<String, java.util.List<String>> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Api.form(uri.getRawQuery(), params);
        String contentType = headers.getOrDefault("content-type", "");
        if (contentType.startsWith("multipart/")) {
            multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), params, files);
        } else if (body.length > 0 && !contentType.contains("json")) {
            Api.form(new String(body, StandardCharsets.UTF_8), params);
        }
        String upload = "/standin/upload/";
        byte[] stored;
        synchronized (api) {
            if (method.equals("PUT")) api.files.put(path, body); // an object store's upload: kept at its own URL
            stored = api.files.get(path);
        }
        // The snapshot parameters in the query, such as the time, size and format, are ignored.
        // The reply is the one-colour placeholder chosen by the path's hash, not a frame decoded
        // from the stored bytes, which is what an object store's video snapshot processing
        // returns.
        if (stored != null && String.valueOf(uri.getRawQuery()).contains("x-oss-process=video/snapshot")) stored = placeholder(path.hashCode()); // a stored video's frame
        // A PUT is stored under its path with no check of any signature or authorization header.
        // It is answered with an empty 200 that lacks the ETag header an object store's upload
        // reply carries.
        if (method.equals("PUT")) {
            reply = new byte[0];
            type = "text/plain";
        } else if (stored != null || path.startsWith(upload) || path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$")) {
            if (stored == null && path.startsWith(upload)) code = 404;
            reply = stored != null ? stored : code == 404 ? new byte[0] : placeholder(path.hashCode());
            type = "image/png";
        } else {
            String base = "http://127.0.0.1:" + socket.getLocalPort() + upload;
            String json;
            synchronized (api) {
                json = api.handle(path, params, headers, files, base);
            }
            reply = json.getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
            if (Boolean.getBoolean("standin.api.log")) System.out.println("standin api: " + uri + " " + params.keySet() + " -> " + json);
        }
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + reply.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        if (!method.equals("HEAD")) out.write(reply); // a HEAD reply is its headers alone
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return line.size() == 0 ? null : line.toString("ISO-8859-1");
            if (b != '\r') line.write(b);
        }
        return line.toString("ISO-8859-1");
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) { }
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    /** Splits a multipart body: fields go to params, file parts to files (by field name). */
    private static void multipart(byte[] body, String boundary, Map<String, java.util.List<String>> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.computeIfAbsent(name.group(1), k -> new java.util.ArrayList<>())
                        .add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A plain 64x64 PNG of one colour (taken from the seed), for every image the app asks for. */
    static byte[] placeholder(int seed) {
        try {
            int size = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write(0x40 + (seed & 0x7f));
                    raw.write(0x40 + (seed >> 8 & 0x7f));
                    raw.write(0x40 + (seed >> 16 & 0x7f));
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(name);
        png.write(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
