/*
 * A chat message holding its text and its sender, both set once in the constructor and only read
 * afterwards.
 */
package com.torlaza.indiadials.model;

public class MessageModel {
    private String message;
    private String sender;

    public MessageModel(String message, String sender) {
        this.message = message;
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }
}
