/*
 * Stand-in for the app's servers: the store of the backend stand-in (see Backend). It starts from
 * stubs/backend/data.json; requests, friendships and reports are made by the app's calls.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    /** A friend request from s to r; accepted once friends. */
    static class Friendship {
        final int s, r;
        boolean accepted;

        Friendship(int s, int r) {
            this.s = s;
            this.r = r;
        }

        boolean between(int a, int b) {
            return (s == a && r == b) || (s == b && r == a);
        }
    }

    /** A chat room of two users; the one who wrote first created it. */
    static class Room {
        final int id, creator, joiner;

        Room(int id, int creator, int joiner) {
            this.id = id;
            this.creator = creator;
            this.joiner = joiner;
        }

        int other(int me) {
            return creator == me ? joiner : creator;
        }
    }

    final Map<Integer, JsonObject> profiles = new LinkedHashMap<>();
    final JsonObject adkeys;
    final JsonArray apps;
    /** Each call as the two profile ids, oldest first. */
    final List<int[]> calls = new ArrayList<>();
    final List<Friendship> friendships = new ArrayList<>();
    final Set<String> reports = new HashSet<>();
    final List<Room> rooms = new ArrayList<>();
    /** Chat messages, oldest first, with the fields of ChatHistoryResponse.Date. */
    final List<Map<String, Object>> messages = new ArrayList<>();
    /** Open socket connections of each profile. */
    final Map<Integer, Integer> connections = new HashMap<>();

    Store(Path data) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(data)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement p : seed.getAsJsonArray("profiles")) {
            profiles.put(p.getAsJsonObject().get("profileid").getAsInt(), p.getAsJsonObject());
        }
        adkeys = seed.getAsJsonObject("adkeys");
        apps = seed.getAsJsonArray("apps");
        for (JsonElement c : seed.getAsJsonArray("calls")) {
            calls.add(new int[]{c.getAsJsonArray().get(0).getAsInt(), c.getAsJsonArray().get(1).getAsInt()});
        }
    }

    static JsonObject reply(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    synchronized JsonObject adKeys(String keyid) {
        JsonObject o = new JsonObject();
        JsonArray keys = adkeys.getAsJsonArray(keyid == null ? "" : keyid);
        o.add("adkey_data", keys == null ? new JsonArray() : keys);
        return o;
    }

    synchronized JsonObject appDetails() {
        JsonObject o = new JsonObject();
        o.add("appdetail_data", apps);
        return o;
    }

    synchronized JsonObject profileDetail(int profileid) {
        JsonObject profile = profiles.get(profileid);
        if (profile == null) return reply(false, "Profile not found");
        JsonObject o = reply(true, "Profile found");
        o.add("data", profile);
        return o;
    }

    /** Signs a device in: a new device gets a new profile, a known one its profile updated. */
    synchronized JsonObject login(JsonObject in) {
        if (!in.has("deviceid") || in.get("deviceid").getAsString().isEmpty()) return reply(false, "Device id is required");
        if (!in.has("nickname") || in.get("nickname").getAsString().trim().isEmpty()) return reply(false, "Nickname is required");
        JsonObject profile = null;
        for (JsonObject p : profiles.values()) {
            if (p.get("deviceid").getAsString().equals(in.get("deviceid").getAsString())) profile = p;
        }
        boolean known = profile != null;
        if (!known) {
            profile = new JsonObject();
            int id = profiles.isEmpty() ? 1 : Collections.max(profiles.keySet()) + 1;
            profile.addProperty("profileid", id);
            profiles.put(id, profile);
        }
        for (String field : new String[]{"deviceid", "usertype", "nickname", "name", "email", "gender", "location", "profilepic"}) {
            if (in.has(field)) profile.addProperty(field, in.get(field).getAsString().trim());
        }
        if (in.has("age") && in.get("age").getAsString().matches("\\d{1,3}")) profile.addProperty("age", in.get("age").getAsInt());
        JsonObject o = reply(true, known ? "Welcome back" : "Profile created");
        o.add("data", profile);
        return o;
    }

    synchronized JsonObject sendFriendRequest(int s, int r) {
        if (!profiles.containsKey(s) || !profiles.containsKey(r) || s == r) return reply(false, "Profile not found");
        for (Friendship f : friendships) {
            if (f.between(s, r)) {
                return reply(false, f.accepted ? "You are already friends" : "Friend request already sent");
            }
        }
        friendships.add(new Friendship(s, r));
        return reply(true, "Friend request sent to " + profiles.get(r).get("nickname").getAsString());
    }

    synchronized JsonObject friends(int me, int limit, int offset) {
        JsonArray rows = new JsonArray();
        for (Friendship f : friendships) {
            if (f.s != me && f.r != me) continue;
            JsonObject row = profiles.get(f.s == me ? f.r : f.s).deepCopy();
            // a request this profile sent and is still pending carries its own id
            if (!f.accepted && f.s == me) row.addProperty("profileid", me);
            row.addProperty("friendstatus", f.accepted ? 1 : 0);
            row.addProperty("sprofileid", f.s);
            row.addProperty("rprofileid", f.r);
            rows.add(row);
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && page.size() < limit; i++) page.add(rows.get(i));
        JsonObject o = reply(true, page.size() + " friends");
        o.add("data", page);
        return o;
    }

    synchronized JsonObject verifyFriendRequest(int s, int r, int status) {
        for (Friendship f : friendships) {
            if (status == 1 && f.s == s && f.r == r && !f.accepted) {
                f.accepted = true;
                return reply(true, "Friend request accepted");
            }
            if (status == -1 && f.between(s, r)) {
                friendships.remove(f);
                return reply(true, f.accepted ? "Friend removed" : "Friend request removed");
            }
        }
        return reply(false, "No such friend request");
    }

    synchronized JsonObject report(int who, int whom, String reason) {
        if (!profiles.containsKey(whom)) return reply(false, "Profile not found");
        if (!reports.add(who + ":" + whom)) return reply(false, "You have already reported this user");
        return reply(true, "Reported for " + reason);
    }

    synchronized void addCall(int a, int b) {
        calls.add(new int[]{a, b});
    }

    synchronized JsonObject callHistory(int me) {
        JsonArray rows = new JsonArray();
        for (int i = calls.size() - 1; i >= 0; i--) {
            int[] c = calls.get(i);
            if (c[0] == me || c[1] == me) rows.add(profiles.get(c[0] == me ? c[1] : c[0]));
        }
        JsonObject o = reply(true, rows.size() + " calls");
        o.add("data", rows);
        return o;
    }

    synchronized void connected(int profileid, int change) {
        connections.merge(profileid, change, Integer::sum);
    }

    private Room room(int a, int b) {
        for (Room room : rooms) {
            if ((room.creator == a && room.joiner == b) || (room.creator == b && room.joiner == a)) return room;
        }
        return null;
    }

    /** Stores a message in the two users' room, making the room on their first message. */
    synchronized Map<String, Object> addMessage(int sender, int receiver, String text) {
        if (!profiles.containsKey(sender) || !profiles.containsKey(receiver) || sender == receiver) return null;
        Room room = room(sender, receiver);
        if (room == null) {
            room = new Room(rooms.size() + 1, sender, receiver);
            rooms.add(room);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chathistoryid", messages.size() + 1);
        m.put("chatprofileid", sender);
        m.put("chatrecieverprofileid", receiver);
        m.put("chatmessage", text);
        m.put("status", 0);
        m.put("chatdatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("chatroomid", room.id);
        m.put("removedbysender", 0);
        m.put("removedbyreceiver", 0);
        messages.add(m);
        return m;
    }

    /** The rooms of a profile, the latest conversation first. */
    synchronized JsonObject chatList(int me) {
        JsonArray rows = new JsonArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Room room = rooms.get((Integer) messages.get(i).get("chatroomid") - 1);
            if (room.creator != me && room.joiner != me) continue;
            boolean listed = false;
            for (JsonElement row : rows) listed |= row.getAsJsonObject().get("chatroomid").getAsInt() == room.id;
            if (listed) continue;
            JsonObject row = profiles.get(room.other(me)).deepCopy();
            row.addProperty("chatroomid", room.id);
            row.addProperty("chatmessage", (String) messages.get(i).get("chatmessage"));
            row.addProperty("chatdatetime", (String) messages.get(i).get("chatdatetime"));
            row.addProperty("roomcreatorprofileid", room.creator);
            row.addProperty("roomjoinprofileid", room.joiner);
            int unread = 0;
            for (Map<String, Object> m : messages) {
                if (m.get("chatroomid").equals(room.id) && m.get("chatrecieverprofileid").equals(me) && m.get("status").equals(0)) unread++;
            }
            row.addProperty("unread", unread);
            row.addProperty("status", connections.getOrDefault(room.other(me), 0) > 0 ? 1 : 0);
            rows.add(row);
        }
        JsonObject o = reply(true, rows.size() + " chats");
        o.add("data", rows);
        return o;
    }

    /** The conversation of two profiles and the other's profile; what was sent to me is now read. */
    synchronized JsonObject chatHistory(int me, int other) {
        if (!profiles.containsKey(other)) return reply(false, "Profile not found");
        Room room = room(me, other);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : messages) {
            if (room == null || !m.get("chatroomid").equals(room.id)) continue;
            rows.add(new LinkedHashMap<>(m));
            if (m.get("chatrecieverprofileid").equals(me)) m.put("status", 1);
        }
        JsonObject o = reply(true, rows.size() + " messages");
        o.add("date", new Gson().toJsonTree(rows));
        o.add("objProfile", profiles.get(other));
        return o;
    }

    synchronized boolean hasPicture(String file) {
        for (JsonObject p : profiles.values()) {
            if (p.has("profilepic") && file.equals(p.get("profilepic").getAsString())) return true;
        }
        return false;
    }

    synchronized boolean hasIcon(String file) {
        for (JsonElement app : apps) {
            if (file.equals(app.getAsJsonObject().get("appicon").getAsString())) return true;
        }
        return false;
    }
}
