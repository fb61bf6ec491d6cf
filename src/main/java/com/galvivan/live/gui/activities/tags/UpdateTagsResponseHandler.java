/*
 * Completes the edit-tags flow once the server accepts the new tag list. It returns the tag texts
 * to the caller under "tagsString" with RESULT_OK, stores the already updated chat in the local
 * database and closes AddTagsActivity, which it reaches through the DoneClickListener that created
 * it.
 */
package com.galvivan.live.gui.activities.tags;

import android.app.Activity;
import android.content.Intent;

import app.api.JsonResponseHandler;

import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.util.mLogger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

class UpdateTagsResponseHandler extends JsonResponseHandler {
    final DoneClickListener doneListener;
    final ArrayList tags;

    UpdateTagsResponseHandler(DoneClickListener doneListener, Activity addTagsActivity, boolean showProgress, ArrayList tags) {
        super(addTagsActivity, showProgress);
        this.doneListener = doneListener;
        this.tags = tags;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        mLogger.printResonce("updatePublicGroupTags AddTag " + response);
        Intent returnIntent = new Intent();
        // ArrayList is Serializable, so putExtra stores the list as a Serializable extra.
        returnIntent.putExtra("tagsString", this.tags);
        this.doneListener.activity.setResult(Activity.RESULT_OK, returnIntent);
        AppDatabase.getDatabase().getUserDao().updateChat(this.doneListener.activity.chat);
        this.doneListener.activity.finish();
    }
}
