/*
 * Gson TypeToken subclass capturing ArrayList<HashTag>; its getType() lets RecentSearchHandler
 * parse the counts array into HashTag objects.
 */
package com.galvivan.live.gui.activities.tags;

import com.google.gson.reflect.TypeToken;
import com.galvivan.live.models.HashTag;

import java.util.ArrayList;

class RecentTagListToken extends TypeToken<ArrayList<HashTag>> {
    final RecentSearchHandler handler;

    RecentTagListToken(RecentSearchHandler handler) {
        this.handler = handler;
    }
}
