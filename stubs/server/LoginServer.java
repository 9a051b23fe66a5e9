/*
 * Stand-in for the login SDK's servers, which can't be had here: the log server (/log/logReport),
 * the config server (/client/uniConfig), the page options (/unisdk/getSdkPageOption), the gateway
 * (any other path) and the logo image (any path ending in .png). One local HTTPS server on this
 * machine with the test keystore (stubs/localhost.p12). It checks
 * the sign of the requests that carry one, keeps the log records it is sent, answers the config and
 * page options from its own settings, and answers the gateway with what the request carried and a
 * new token, encrypted under the session key (gateway.SessionInfo.getKey: key, then IV).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public final class LoginServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** The log uploads (signed header and body) in the order they came. */
    public final List<JSONObject> records = new CopyOnWriteArrayList<>();
    /** Settings: the config and page options it answers, the app key of the page-option sign. */
    public final JSONObject config = new JSONObject();
    public final JSONObject pageOptions = new JSONObject();
    public volatile String appKey = "";
    /** The gateway's RSA key pair; its public key is what the SDK wraps sdkSecret with. */
    public final KeyPair gatewayKeys;
    private final HttpsServer server;

    private LoginServer(HttpsServer server) throws Exception {
        this.server = server;
        this.gatewayKeys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    }

    /** Starts a server on a free port of the loopback address. */
    public static LoginServer start() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        LoginServer login = new LoginServer(https);
        https.createContext("/", login::handle);
        https.start();
        return login;
    }

    /** host:port, as a ServerConfig's host takes it. */
    public String host() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes HttpsURLConnection trust this server's certificate and accept it for this machine. */
    public static void trust() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("localhost", keyStore().getCertificate("localhost"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(
                (name, session) -> "localhost".equals(name) || "127.0.0.1".equals(name));
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/localhost.p12")) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    private void handle(HttpExchange exchange) {
        int status = 200;
        byte[] out;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith(".png")) {
                out = logo();
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject request = new JSONObject(text.isEmpty() ? "{}" : text);
                JSONObject answer = new JSONObject().put("resultCode", "103000").put("desc", "success");
                switch (path) {
                    case "/log/logReport":
                        JSONObject header = request.getJSONObject("header");
                        check(header.optString("sign"), md5(header.optString("appId")
                                + header.optString("msgId") + header.optString("timestamp")));
                        records.add(request);
                        break;
                    case "/client/uniConfig":
                        check(request.optString("sign"), md5(request.optString("aid")
                                + request.optString("appId") + request.optString("type")));
                        answer.put("data", config);
                        break;
                    case "/unisdk/getSdkPageOption":
                        String source = "1.0" + exchange.getRequestHeaders().getFirst("traceId")
                                + request.optString("appId") + request.optString("timestamp") + appKey;
                        check(request.optString("sign"), Base64.getEncoder().encodeToString(
                                MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8))));
                        answer.put("data", pageOptions);
                        break;
                    default:
                        gateway(exchange, request, answer);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (SecurityException e) {
            status = 403;
            out = "{\"resultCode\":\"403\",\"desc\":\"sign mismatch\"}".getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            out = ("{\"resultCode\":\"400\",\"desc\":" + JSONObject.quote(String.valueOf(e)) + "}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        try {
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
        } catch (Exception ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    private static void check(String sign, String expected) {
        if (!expected.equals(sign)) {
            throw new SecurityException("sign mismatch");
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * The gateway: reads sdkData with the AES key that sdkSecret wraps (when one is sent) and
     * answers code 100 with the request, its sdkInfo and a new token, encrypted under the session key.
     */
    private void gateway(HttpExchange exchange, JSONObject request, JSONObject answer) throws Exception {
        String secret = exchange.getRequestHeaders().getFirst("sdkSecret");
        if (secret != null && !secret.isEmpty()) {
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            rsa.init(Cipher.DECRYPT_MODE, gatewayKeys.getPrivate());
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(secret));
            Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
            gcm.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Arrays.copyOf(key, 12)));
            byte[] info = gcm.doFinal(Base64.getDecoder().decode(exchange.getRequestHeaders().getFirst("sdkData")));
            request.put("sdkInfo", new JSONObject(new String(info, StandardCharsets.UTF_8)));
        }
        request.put("token", UUID.randomUUID().toString().replace("-", ""));
        String session = gateway.SessionInfo.getKey();
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(session.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(session.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
        answer.put("code", 100).put("msg", "success").put("seq", UUID.randomUUID().toString().replace("-", ""))
                .put("data", Base64.getEncoder().encodeToString(aes.doFinal(request.toString().getBytes(StandardCharsets.UTF_8))));
    }

    /** An 8-pixel square PNG in one colour. */
    private static byte[] logo() throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                image.setRGB(x, y, 0xff3366cc);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
