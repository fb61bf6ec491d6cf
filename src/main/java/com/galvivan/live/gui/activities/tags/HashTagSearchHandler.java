/*
 * Turns a hashtag autocomplete response into sections of rows: matching tags first, then contacts
 * in people mode, then users or groups. It is the callback that HashTagSearchTask passes to
 * ServerApi. onSuccess ends by releasing the searchLock permit that the task acquired, and the
 * early drop path and a failed call release it too.
 */
package com.galvivan.live.gui.activities.tags;

import android.app.Activity;
import android.view.View;

import app.live.broadcast.AppModelManager;

import com.galvivan.live.models.HashTag;
import com.galvivan.live.models.TagFilterRow;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.mLogger;

import cz.msebera.android.httpclient.Header;

import app.api.JsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HashTagSearchHandler extends JsonResponseHandler {
    final HashTagSearchTask task;
    final String query;

    HashTagSearchHandler(HashTagSearchTask task, Activity activity, boolean showDialog, String query) {
        super(activity, showDialog);
        this.task = task;
        this.query = query;
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        // A newer search is already waiting, so this result is dropped
        if (task.activity.searchLock.hasQueuedThreads()) {
            // Releasing here lets one of the waiting searches go ahead, and the rows already on
            // screen stay as they are.
            task.activity.searchLock.release();
            return;
        }
        // Cleared only after the drop check, so a dropped response never wipes the list on screen.
        task.activity.rows.clear();
        super.onSuccess(i, headers, response);
        mLogger.printResonce("hashtagAutoComplete FilterTagActivityNewListView " + response.toString());
        try {
            // The expected shape is value.tags.counts and value.users.counts, each a JSON array of
            // HashTag objects. A missing counts array throws JSONException, and the code then
            // skips to hiding the loading view and releasing the lock.
            JSONObject responseMTHValue = response.optJSONObject("value");
            JSONObject responseMTHTags = responseMTHValue.optJSONObject("tags");
            JSONArray tagsArray = responseMTHTags.getJSONArray("counts");

            Type standardListToken = new HashTagListToken(this).getType();
            ArrayList<HashTag> hashTags;
            if (tagsArray.length() > 0) {

                TagFilterRow row1 = new TagFilterRow();
                row1.setHeader(new HashTag(AppModelManager.getInstance().getString("results_people_tag")));
                hashTags = new ArrayList<>();
                hashTags = GsonHelper.getFullGsonSerializer().fromJson(tagsArray.toString(), standardListToken);
                for (HashTag tag : hashTags) {
                    // Tag texts are made to start with #: "music" becomes "#music", while "#music"
                    // is kept as it is.
                    if (!tag.getText().startsWith("#")) {
                        tag.setText("#" + tag.getText());
                    }
                }
                row1.setHashTags(hashTags);
                task.activity.rows.add(task.activity.rows.size(), row1);

            }
            ArrayList<HashTag> matchedContacts = null;
            // Contacts are matched only in people mode and not for queries starting with @. Those
            // queries instead get the unique-name header and user-name preference in the users
            // section below.
            if (FilterTagActivityNewListView.getSearchMode() == 0 && !query.startsWith("@")) {
                matchedContacts = task.activity.matchContacts(query);
                if (matchedContacts.size() > 0) {
                    TagFilterRow row2 = new TagFilterRow();
                    row2.setHeader(new HashTag(AppModelManager.getInstance().getString("results_people_contact")));
                    row2.setHashTags(matchedContacts);
                    task.activity.rows.add(task.activity.rows.size(), row2);
                }
            }
            JSONObject responseMTHUser = responseMTHValue.optJSONObject("users");
            JSONArray userArray = responseMTHUser.getJSONArray("counts");

            Type standardListTokenUser = new UserListToken(this).getType();
            ArrayList<HashTag> users;

            if (userArray.length() > 0) {

                TagFilterRow row = new TagFilterRow();
                // Reset on each response that has users, so the preference from an earlier @ query
                // does not carry over.
                task.activity.adapter.preferUserName = false;
                if (FilterTagActivityNewListView.getSearchMode() == 0) {
                    if (query.startsWith("@")) {
                        row.setHeader(new HashTag(AppModelManager.getInstance().getString("results_unique_name")));
                        task.activity.adapter.preferUserName = true;
                    } else {
                        row.setHeader(new HashTag(AppModelManager.getInstance().getString("results_people_screenname")));
                    }
                } else {
                    row.setHeader(new HashTag(AppModelManager.getInstance().getString("results_group_name")));
                }
                users = new ArrayList<>();
                users = GsonHelper.getFullGsonSerializer().fromJson(userArray.toString(), standardListTokenUser);
                row.setHashTags(users, true);
                task.activity.rows.add(task.activity.rows.size(), row);
                task.activity.adapter.notifyDataSetChanged();


                task.activity.loadingView.setVisibility(View.GONE);
                task.activity.resultsList.setVisibility(View.VISIBLE);
            }

            // The no-results view shows only when tags, users and contacts are all empty.
            // matchedContacts stays null outside people mode and for @ queries.
            if (userArray.length() <= 0 && tagsArray.length() <= 0
                    && (matchedContacts == null
                    || matchedContacts.size() <= 0)
            ) {
                task.activity.noResultsView.setVisibility(View.VISIBLE);
            } else {
                task.activity.noResultsView.setVisibility(View.GONE);
            }

        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
        task.activity.loadingView.setVisibility(View.GONE);
        task.activity.resultsList.setVisibility(View.VISIBLE);
        // the tag rows too, when no user matched
        task.activity.adapter.notifyDataSetChanged();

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
