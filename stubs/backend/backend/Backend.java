/*
 * Stand-in for the servers the app calls (ad keys, app catalogue, sign-in, profiles, friends,
 * reports, call history, chat, pictures), which can't be had here: one small working server on
 * 127.0.0.1, TLS on 443 and 9002 and plain HTTP on 80, serving every address from its own Store,
 * with its socket.io server (SocketServer) on 9003. The app's host names
 * point here through stubs/backend/hosts (-Djdk.net.hosts.file); its certificate, made by
 * android-res.sh for those names, is trusted through -Djavax.net.ssl.trustStore.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    static final String KEYSTORE = "target/https/server.p12";
    static final char[] PASSWORD = "changeit".toCharArray();

    private static Backend running;

    final Store store;
    private final List<HttpServer> servers = new ArrayList<>();
    private final SocketServer sockets;

    private Backend() throws Exception {
        store = new Store(Paths.get("stubs/backend/data.json"));
        SSLContext tls = tls();
        for (int port : new int[]{443, 9002}) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            servers.add(server);
        }
        servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
        for (HttpServer server : servers) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        sockets = new SocketServer(store);
    }

    /** TLS with the stand-in's certificate, which android-res.sh made for the app's host names. */
    public static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    /** Starts the stand-in once; later calls return the running one. */
    public static synchronized Backend start() throws Exception {
        if (running == null) running = new Backend();
        return running;
    }

    /** Stops the stand-in, so that its addresses can't be reached. */
    public static synchronized void stop() {
        if (running == null) return;
        for (HttpServer server : running.servers) server.stop(0);
        running.sockets.stop();
        running = null;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in listening on 127.0.0.1: 443, 9002 and 9003 (TLS), 80");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/media/profile/") && store.hasPicture(path.substring(15))) {
                send(exchange, 200, "image/png", picture(path));
            } else if (path.startsWith("/admin/") && store.hasIcon(path.substring(7))) {
                send(exchange, 200, "image/png", picture(path));
            } else {
                JsonObject reply = route(path, new String(body, StandardCharsets.UTF_8));
                if (reply == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", Store.reply(false, "Bad request: " + e).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, String body) {
        switch (path) {
            case "/api_ad_key_data.php":
                return store.adKeys(formField(body, "keyid"));
            case "/admin/api_appdetail1.php":
                return store.appDetails();
        }
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        switch (path) {
            case "/user/Login":
                return store.login(in);
            case "/user/GetProfileDetail":
                return store.profileDetail(in.get("profileid").getAsInt());
            case "/follower/SendFriendRequest":
                return store.sendFriendRequest(in.get("sprofileid").getAsInt(), in.get("rprofileid").getAsInt());
            case "/follower/GetFriends":
                return store.friends(in.get("profileid").getAsInt(), in.get("limit").getAsInt(), in.get("offset").getAsInt());
            case "/follower/VerifyFriendRequest":
                return store.verifyFriendRequest(in.get("sprofileid").getAsInt(), in.get("rprofileid").getAsInt(), in.get("status").getAsInt());
            case "/user/SendReport":
                return store.report(in.get("whoreporter").getAsInt(), in.get("towhomreporter").getAsInt(), in.get("reason").getAsString());
            case "/chat/GetAllChatHistory":
                return store.chatList(in.get("profileid").getAsInt());
            case "/chat/GetChatHistory":
                return store.chatHistory(in.get("profileid").getAsInt(), in.get("friendprofileid").getAsInt());
            case "/call/GetAllVideoCallHistory":
                return store.callHistory(in.get("profileid").getAsInt());
            default:
                return null;
        }
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** A plain placeholder picture: one solid colour, chosen by the file's name. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
