/*
 * Stand-in for the app's live servers: the socket.io server of the backend stand-in (see Backend),
 * on 127.0.0.1:9003 with TLS. A client joins with its profile id; each chat message is stored in
 * the Store and delivered to both users. For the video chat it pairs two users waiting for a
 * partner, relays their offer, answer and candidates, and tells one when the other leaves.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SocketServer {

    static final int PORT = 9003;

    private final SocketIOServer server;
    private final Store store;
    /** Clients waiting for a partner, the longest waiting first. */
    private final List<SocketIOClient> waiting = new ArrayList<>();
    /** Each profile's last partner, not to be paired with it again at once. */
    private final Map<Integer, Integer> lastPartner = new HashMap<>();

    SocketServer(Store store) throws IOException {
        this.store = store;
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
            leave(client);
        });
        server.addEventListener("findpartner", Map.class, (client, data, ack) -> findPartner(client, data));
        server.addEventListener("leave", Map.class, (client, data, ack) -> leave(client));
        for (String relayed : new String[]{"offer", "answer", "candidate"}) {
            server.addEventListener(relayed, Map.class, (client, data, ack) -> {
                SocketIOClient partner = partner(client);
                if (partner != null) partner.sendEvent(relayed, data);
            });
        }
        server.addEventListener("message", Map.class, (client, data, ack) -> {
            Map<String, Object> message = store.addMessage(number(data.get("sender")), number(data.get("receiver")), String.valueOf(data.get("message")));
            if (message == null) return;
            toUser(message.get("chatprofileid"), "message", message);
            toUser(message.get("chatrecieverprofileid"), "message", message);
        });
        server.start();
    }

    /** Pairs the client with the longest waiting user it did not just leave, or lets it wait. */
    private synchronized void findPartner(SocketIOClient client, Map<String, Object> me) {
        leave(client);
        int id = number(me.get("profileid"));
        client.set("match", me);
        for (SocketIOClient other : waiting) {
            Map<String, Object> them = other.get("match");
            int otherId = number(them.get("profileid"));
            if (otherId != id && !Integer.valueOf(otherId).equals(lastPartner.get(id)) && !Integer.valueOf(id).equals(lastPartner.get(otherId))) {
                waiting.remove(other);
                client.set("partner", other.getSessionId());
                other.set("partner", client.getSessionId());
                lastPartner.put(id, otherId);
                lastPartner.put(otherId, id);
                store.addCall(id, otherId);
                client.sendEvent("matched", Map.of("partner", them, "caller", true));
                other.sendEvent("matched", Map.of("partner", me, "caller", false));
                return;
            }
        }
        waiting.add(client);
    }

    private SocketIOClient partner(SocketIOClient client) {
        return client.has("partner") ? server.getClient(client.get("partner")) : null;
    }

    /** Ends the client's call or wait; the partner is told. */
    private synchronized void leave(SocketIOClient client) {
        waiting.remove(client);
        SocketIOClient partner = partner(client);
        client.del("partner");
        if (partner != null) {
            partner.del("partner");
            partner.sendEvent("partnerleft", Map.of());
        }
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
