/*
 * Gson TypeToken subclass capturing ArrayList<HashTag>; HashTagSearchHandler uses its getType() to
 * parse the tags counts array into HashTag objects.
 */
package com.galvivan.live.gui.activities.tags;

import com.google.gson.reflect.TypeToken;
import com.galvivan.live.models.HashTag;

import java.util.ArrayList;

class HashTagListToken extends TypeToken<ArrayList<HashTag>> {
    final HashTagSearchHandler handler;

    HashTagListToken(HashTagSearchHandler handler) {
        this.handler = handler;
    }
}
