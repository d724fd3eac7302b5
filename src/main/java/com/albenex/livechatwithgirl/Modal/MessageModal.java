package com.albenex.livechatwithgirl.Modal;

/**
 * One chat message: username is the sender's profile id, msg the text.
 */
public class MessageModal {

    private String username, msg;

    /**
     * Neither field changes after construction; the class has no setters.
     */
    public MessageModal(String username, String msg) {
        this.username = username;
        this.msg = msg;
    }

    public String getUsername() {
        return username;
    }

    public String getMsg() {
        return msg;
    }
}
