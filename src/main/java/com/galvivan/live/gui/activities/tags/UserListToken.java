/*
 * Gson TypeToken subclass for ArrayList<HashTag>; HashTagSearchHandler uses its getType() to parse
 * the users counts array into HashTag entries.
 */
package com.galvivan.live.gui.activities.tags;

import com.google.gson.reflect.TypeToken;
import com.galvivan.live.models.HashTag;

import java.util.ArrayList;

class UserListToken extends TypeToken<ArrayList<HashTag>> {
    final HashTagSearchHandler handler;

    UserListToken(HashTagSearchHandler handler) {
        this.handler = handler;
    }
}
