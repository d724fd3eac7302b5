/*
 * Stand-in for the app's live servers: the socket.io server of the backend stand-in (see Backend),
 * on 127.0.0.1:9003 with TLS. A client joins with its profile id; each chat message is stored in
 * the Store and delivered to both users.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

class SocketServer {

    static final int PORT = 9003;

    private final SocketIOServer server;

    SocketServer(Store store) throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(PORT);
        config.setKeyStoreFormat("PKCS12");
        config.setKeyStorePassword(new String(Backend.PASSWORD));
        config.setSSLProtocol("TLS");
        config.getSocketConfig().setReuseAddress(true);
        config.setKeyStore(new ByteArrayInputStream(Files.readAllBytes(Paths.get(Backend.KEYSTORE))));
        server = new SocketIOServer(config);
        server.addEventListener("join", Map.class, (client, data, ack) -> {
            int profileid = number(data.get("profileid"));
            client.set("profileid", profileid);
            client.joinRoom("user:" + profileid);
            store.connected(profileid, 1);
        });
        server.addDisconnectListener(client -> {
            if (client.has("profileid")) store.connected(client.get("profileid"), -1);
        });
        server.addEventListener("message", Map.class, (client, data, ack) -> {
            Map<String, Object> message = store.addMessage(number(data.get("sender")), number(data.get("receiver")), String.valueOf(data.get("message")));
            if (message == null) return;
            toUser(message.get("chatprofileid"), "message", message);
            toUser(message.get("chatrecieverprofileid"), "message", message);
        });
        server.start();
    }

    private void toUser(Object profileid, String event, Object data) {
        server.getRoomOperations("user:" + profileid).sendEvent(event, data);
    }

    static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    void stop() {
        server.stop();
    }
}
