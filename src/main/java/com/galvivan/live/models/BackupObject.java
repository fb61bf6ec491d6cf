/*
 * Holds four lists (chat users, chats, messages and users) together as one backup. Only
 * getMessages does more than return its field: it counts the messages that have a replied message
 * and logs that count before returning the list.
 */
package com.galvivan.live.models;

import com.galvivan.live.util.mLogger;

import java.util.ArrayList;

public class BackupObject {
    ArrayList<ChatUser> chatUsers;
    ArrayList<Chat> chats;
    ArrayList<Message> messages;
    ArrayList<User> users;

    /**
     * @return The chatUsers
     */
    public ArrayList<ChatUser> getChatUsers() {
        return chatUsers;
    }

    /**
     * @return The chats
     */
    public ArrayList<Chat> getChats() {
        return chats;
    }

    /**
     * @return The messages
     */
    public ArrayList<Message> getMessages() {
        // Requires messages to be set, because the loop calls size() on it. The count is only
        // logged, and the list returned is the same object that was set.
        int counter=0;
        for (int i=0;i<messages.size();i++){
            if (messages.get(i).getRepliedMessage()!=null)
                counter++;
        }
        mLogger.printInfo("BackupObj","rep;ide count "+counter);
        return messages;
    }

    /**
     * @return The users
     */
    public ArrayList<User> getUsers() {
        return users;
    }

    /**
     * @param chatUsers the chatUsers to set
     */
    public void setChatUsers(ArrayList<ChatUser> chatUsers) {
        this.chatUsers = chatUsers;
    }

    /**
     * @param chats the chats to set
     */
    public void setChats(ArrayList<Chat> chats) {
        this.chats = chats;
    }

    /**
     * @param messages the messages to set
     */
    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    /**
     * @param users the users to set
     */
    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }
}
