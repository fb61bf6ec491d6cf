/*
 * Handles the response that RecentSearchTask requests in non-zero search mode, appending its
 * entries to rows after the local recent-search section. Like HashTagSearchHandler, it drops its
 * result and releases searchLock when another search is waiting. Otherwise it releases the lock at
 * the end of onSuccess, even after a JSON error, and a failed call releases it too.
 */
package com.galvivan.live.gui.activities.tags;

import android.app.Activity;
import android.view.View;

import com.galvivan.live.models.HashTag;
import com.galvivan.live.models.TagFilterRow;
import com.galvivan.live.util.GsonHelper;

import cz.msebera.android.httpclient.Header;

import app.api.JsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecentSearchHandler extends JsonResponseHandler {
    final RecentSearchTask task;

    RecentSearchHandler(RecentSearchTask task, Activity activity, boolean showDialog) {
        super(activity, showDialog);
        this.task = task;
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        if (task.activity.searchLock.hasQueuedThreads()) {
            task.activity.searchLock.release();
            return;
        }
        super.onSuccess(i, headers, response);
        try {
            JSONObject responseGV = response.getJSONObject("value");
            // Expects value.counts to be a JSON array of HashTag entries; if it is missing,
            // JSONException is thrown and nothing is added.
            JSONArray tagsArray = responseGV.getJSONArray("counts");

            Type standardListToken = new RecentTagListToken(this).getType();
            ArrayList<HashTag> hashTags = GsonHelper.getFullGsonSerializer().fromJson(tagsArray.toString(), standardListToken);
            if (hashTags.size() > 0) {
                // Header entries start a new section, the rest go into the last section
                for (int x = 0; x < hashTags.size(); x++) {
                    HashTag currentHashTag = hashTags.get(x);
                    if (currentHashTag.isHeader()) {
                        TagFilterRow groupSection = new TagFilterRow();
                        groupSection.setHeader(currentHashTag);
                        groupSection.setHashTags(new ArrayList<>());
                        task.activity.rows.add(groupSection);

                    } else {
                        // Example: [H1, a, b, H2, c] adds section H1 with a and b, then section H2
                        // with c. A non-header entry before any header joins whatever row is last,
                        // such as the saved-searches row, and is dropped only when rows is empty.
                        if (task.activity.rows.size() > 0) {
                            TagFilterRow groupRow = task.activity.rows.get(task.activity.rows.size() - 1);
                            groupRow.getHashTags().add(currentHashTag);
                        }
                    }
                }

                task.activity.adapter.notifyDataSetChanged();


                task.activity.loadingView.setVisibility(View.GONE);
                task.activity.resultsList.setVisibility(View.VISIBLE);
            }

            // rows is not cleared here, so this visibility depends only on this response, even
            // when a saved-searches section is already listed.
            if (hashTags.size() <= 0) {
                task.activity.noResultsView.setVisibility(View.VISIBLE);
            } else {
                task.activity.noResultsView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        task.activity.loadingView.setVisibility(View.GONE);
        task.activity.resultsList.setVisibility(View.VISIBLE);

        task.activity.searchLock.release();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        task.activity.searchLock.release();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        task.activity.searchLock.release();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        task.activity.searchLock.release();
    }

}
