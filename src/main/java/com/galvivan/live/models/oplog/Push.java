/*
 * Like Pull but with only Admins and Chats, typed as List rather than ArrayList.
 */
package com.galvivan.live.models.oplog;

import java.util.List;

public class Push {
    List<String> Admins;
    List<String> Chats;

    public List<String> getAdmins() {
        return Admins;
    }

    public List<String> getChats() {
        return Chats;
    }
}
