/*
 * String constants naming the Message, User, Chat and Trigger object kinds for chat sync.
 */
package com.galvivan.live.models.enums;

public class ChatSyncObject {
    public static final String MESSAGE = "Message";
    public static final String USER = "User";
    public static final String CHAT = "Chat";
    public static final String TRIGGER = "Trigger";
}
