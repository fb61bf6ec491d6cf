/*
 * Runnable run on its own thread, one per query. It blocks on searchLock, then posts the request
 * to the main looper. searchRemote skips the request when other searches are already queued on the
 * lock, so only a waiting search that finds no one behind it reaches ServerApi.
 * HashTagSearchHandler releases the lock when the response arrives.
 */
package com.galvivan.live.gui.activities.tags;

import android.os.Handler;
import android.os.Looper;

import app.api.ServerApi;

class HashTagSearchTask implements Runnable {
    final FilterTagActivityNewListView activity;
    final String query;

    HashTagSearchTask(FilterTagActivityNewListView activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    private void searchRemote(String query) {
        if (activity.searchLock.hasQueuedThreads()) {
            activity.searchLock.release();
            return;
        }
        ServerApi.hashtagAutoComplete(query, FilterTagActivityNewListView.getSearchMode(), new HashTagSearchHandler(this, activity, false, query));
    }

    @Override
    public void run() {
        try {
            activity.searchLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> searchRemote(query));
    }
}
