package com.albenex.livechatwithgirl.Modal;

/**
 * One conversation in the chat list: the other user, the last message, the unread count and the
 * room with its creator and joiner. status is "1" while the other user is online.
 */
public class ChatModal {

    /**
     * Every field is a string. ChatAct turns numeric ids, status and unread into text, so a
     * missing number arrives as "null".
     */
    private String name, nickname, status, chatmessage, unread, profilepic;
    private String roomcreatorprofileid, roomjoinprofileid, chatroomid;

    /**
     * Arguments follow field order, with the room creator before the joiner and the chat room id
     * last. They are all strings, so a swapped pair still compiles.
     */
    public ChatModal(String name, String nickname, String status, String chatmessage, String unread, String profilepic,
                     String roomcreatorprofileid, String roomjoinprofileid, String chatroomid) {
        this.name = name;
        this.nickname = nickname;
        this.status = status;
        this.chatmessage = chatmessage;
        this.unread = unread;
        this.profilepic = profilepic;
        this.roomcreatorprofileid = roomcreatorprofileid;
        this.roomjoinprofileid = roomjoinprofileid;
        this.chatroomid = chatroomid;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }

    public String getChatmessage() {
        return chatmessage;
    }

    public String getUnread() {
        return unread;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public String getRoomcreatorprofileid() {
        return roomcreatorprofileid;
    }

    public String getRoomjoinprofileid() {
        return roomjoinprofileid;
    }

    public String getChatroomid() {
        return chatroomid;
    }
}
