/*
 * Carries three string lists behind getters only. Its capitalized fields are package-private, and
 * any list never assigned reads as null.
 */
package com.galvivan.live.models.oplog;

import java.util.ArrayList;

public class Pull {
    ArrayList<String> Admins;
    ArrayList<String> Chats;
    ArrayList<String> Phones;

    public ArrayList<String> getAdmins() {
        return Admins;
    }

    public ArrayList<String> getChats() {
        return Chats;
    }

    public ArrayList<String> getPhones() {
        return Phones;
    }
}
