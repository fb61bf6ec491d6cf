/*
 * Runnable that loadRecentSearchesAsync starts on a new thread. It waits for searchLock, then, on
 * the UI thread, calls ServerApi.getGroupsCount with the given tags and a RecentSearchHandler. If
 * other searches are already queued on the lock, it releases the lock and sends nothing, just as
 * HashTagSearchTask does.
 */
package com.galvivan.live.gui.activities.tags;

import app.api.ServerApi;

import java.util.ArrayList;

class RecentSearchTask implements Runnable {
    final FilterTagActivityNewListView activity;
    final ArrayList tags;

    RecentSearchTask(FilterTagActivityNewListView activity, ArrayList tags) {
        this.activity = activity;
        this.tags = tags;
    }

    private void fetchRecentTags(ArrayList tags) {
        if (activity.searchLock.hasQueuedThreads()) {
            activity.searchLock.release();
            return;
        }
        ServerApi.getGroupsCount(tags, new RecentSearchHandler(this, activity, false));
    }

    @Override
    public void run() {
        try {
            activity.searchLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(() -> this.fetchRecentTags(tags));
    }
}
