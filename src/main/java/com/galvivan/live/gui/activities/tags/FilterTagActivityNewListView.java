/*
 * Screen for searching tags, people or groups. Each edit of the search field rebuilds the shared
 * rows list that FilterTagAdapter displays. Queries of three or more trimmed characters start a
 * HashTagSearchTask. Shorter ones show the locally saved recent searches, plus a RecentSearchTask
 * server fetch when the static searchMode is not 0. Background tasks and their response handlers
 * write into rows and the view fields directly and take turns through searchLock. The static
 * updateHandler lets other code fill the field, save the current text, or finish with a chosen key
 * returned through setResult.
 */
package com.galvivan.live.gui.activities.tags;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.live.adapters.FilterTagAdapter;
import app.live.broadcast.AppModelManager;
import app.live.broadcast.AppPreferences;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralSearchField;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.models.HashTag;
import com.galvivan.live.models.TagFilterRow;
import com.galvivan.live.models.User;
import com.galvivan.live.util.Util;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

public class FilterTagActivityNewListView extends BaseActivity {


    private TextView cancelButton;

    private String name;
    ArrayList<TagFilterRow> rows;

    /**
     * Created in onCreate on the main thread and replaced by each new instance; it is static so
     * code outside this activity can post Bundles to it.
     */
    public static Handler updateHandler;
    private Handler ownHandler;

    /**
     * Last text read by refreshResults; onPause resets it, and the next text change sets it again.
     */
    public static String currentSearchText = "";
    private static HashMap<String, User> userCache;

    ListView resultsList;
    View loadingView;
    TextViewFontNunitoRegular noResultsView;
    FilterTagAdapter adapter;

    private View closeButton;

    /**
     * One permit shared by HashTagSearchTask, RecentSearchTask and their handlers. A task acquires
     * it off the main thread and the handler's onSuccess releases it, so only one request is
     * outstanding at a time. Whoever holds it drops its work when other threads are already
     * queued.
     */
    Semaphore searchLock = new Semaphore(1);
    ArrayList<HashTag> hashTagResults = new ArrayList<>();
    ArrayList<HashTag> contactResults = new ArrayList<>();
    private GeneralSearchField searchField;

    /*
    0 = people
    anything else = groups
     */
    static int searchMode = 0;


    private void initViews() {
        resultsList = findViewById(R.id.filterListView);
        headerButton = findViewById(R.id.headerButton);
        noResultsView = findViewById(R.id.noResults);
        loadingView = findViewById(R.id.loadingResultsProgress);
        cancelButton = findViewById(R.id.cancelSearch);
        searchField = findViewById(R.id.searchWrapper);
        closeButton = findViewById(R.id.close);
    }

    /**
     * Static so the tasks and handlers can read the mode; onCreate sets it from the launching
     * intent and closeSearch resets it to 0.
     */
    public static int getSearchMode() {
        return searchMode;
    }


    /**
     * Shows the saved recent searches at once, then starts a RecentSearchTask whose response
     * appends more sections to rows. Unlike loadRecentSearches it does not clear rows;
     * refreshResults clears them before calling it, and onCreate starts with an empty list.
     */
    private void loadRecentSearchesAsync() {
        ArrayList<String> recentTags = new ArrayList<>();
        String lastTags;
        if (getSearchMode() == 0) {
            lastTags = AppPreferences.getInstance().getString("last_save_searches_people");
        } else {
            lastTags = AppPreferences.getInstance().getString("last_save_searches_groups");
        }

        if (!lastTags.isEmpty()) {
            // The preference holds a comma-separated list, so "a,b" becomes two entries.
            Collections.addAll(recentTags, lastTags.split(","));
        }

        if (recentTags.size() > 0) {

            ArrayList<HashTag> recentHashTags = new ArrayList<>();

            for (int x = 0; x < recentTags.size(); x++) {
                recentHashTags.add(new HashTag(recentTags.get(x),50));
            }

            if (recentHashTags.size() > 0) {
                TagFilterRow row1 = new TagFilterRow();
                row1.setHeader(new HashTag(AppModelManager.getInstance().getString("your_last_searches")));
                row1.setHashTags(recentHashTags);
                rows.add(rows.size(), row1);

            }
        }

        Thread thread;
        recentTags.clear();
        thread = new Thread(new RecentSearchTask(this,recentTags));
        thread.start();


    }
    /**
     * Rebuilds rows from scratch with one section of saved recent searches for the current mode.
     * When nothing is saved, rows stays empty, which lets refreshResults show the no-results view.
     */
    private void loadRecentSearches() {
        ArrayList<String> recentTags = new ArrayList<>();
        rows.clear();
        String lastTags;
        if (getSearchMode() == 0) {
            lastTags = AppPreferences.getInstance().getString("last_save_searches_people");
        } else {
            lastTags = AppPreferences.getInstance().getString("last_save_searches_groups");
        }

        if (!lastTags.isEmpty()) {
            Collections.addAll(recentTags, lastTags.split(","));
        }

        ArrayList<HashTag> recentHashTags = new ArrayList<>();

        for (int x = 0; x < recentTags.size(); x++) {
            recentHashTags.add(new HashTag(recentTags.get(x),50));
        }

        if (recentHashTags.size() > 0) {
            TagFilterRow row1 = new TagFilterRow();
            row1.setHeader(new HashTag(AppModelManager.getInstance().getString("your_last_searches")));
            row1.setHashTags(recentHashTags);
            rows.add(rows.size(), row1);

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_filter);

        initViews();
        applyLightStatusBar(findViewById(R.id.rootLayout), null);
        name = getIntent().getStringExtra("name");


        // Defaults to 0 when the intent has no such extra.
        searchMode = getIntent().getIntExtra("11141", 0);

        searchField.requestEditTextFocus();
        cancelButton.setOnClickListener(view -> {
            ClickTracer.enter(view);
            try {
                closeSearch();
            } finally {
                ClickTracer.exit();
            }
        });

        closeButton.setOnClickListener(view -> {
            ClickTracer.enter(view);
            try {
                closeSearch();
            } finally {
                ClickTracer.exit();
            }
        });

        setupSearchWatcher();
        noResultsView.setText(AppModelManager.getInstance().getString("chat_main_no_search_results"));
        // rows is handed to the adapter, and every later change is a clear or add on rows followed
        // by notifyDataSetChanged.
        if (rows == null) {
            rows = new ArrayList<>();
        }
        adapter = new FilterTagAdapter(this, this, name, rows);
        resultsList.setAdapter(adapter);

        if (getSearchMode() == 0) {
            loadRecentSearches();
        } else {
            loadRecentSearchesAsync();
        }



        updateHandler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bnd = msg.getData();
                // A message with saveEditTextValue stores the field's current text as a recent
                // search and skips an empty field. Other messages are read for textKey and key
                // instead.
                if (bnd.containsKey("saveEditTextValue")) {
                    if (!searchField.getEditTextText().isEmpty()) {
                        saveRecentSearch(searchField.getEditTextText());
                    }
                } else {
                    if (bnd.getString("textKey") != null) {
                        searchField.setEditTextText(bnd.getString("textKey"));
                    }
                    if (bnd.getString("key") != null) {
                        // With status 50 the key only replaces the field text. Any other status
                        // returns the key as the result, saves it and closes the screen.
                        if (bnd.getInt("status") == 50) {
                            searchField.setEditTextText(bnd.getString("key"));
                        } else {
                            returnTagResult(bnd.getString("key"), true);
                            saveRecentSearch(bnd.getString("key"));
                            finish();
                        }
                    }
                }
            }
        };
    }

    /**
     * Clears and returns the shared contactResults list, so every caller gets the same instance
     * and the next call empties it again.
     */
    ArrayList<HashTag> matchContacts(String query) {
        contactResults.clear();
        return contactResults;
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentSearchText = "";
    }

    @Override
    protected void onDestroy() {
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
        }
        if (updateHandler == ownHandler) {
            updateHandler = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts a fresh cache on every resume. The adapter also goes back to non-expandable until
        // a query of three or more characters sets it again.
        userCache = new HashMap<>();
        adapter.setExpandable(false);
    }


    /**
     * Puts the key and the isName flag into the result intent, marks it RESULT_OK and closes the
     * screen.
     */
    public void returnTagResult(String key, boolean isName) {
        Intent result = new Intent();
        result.putExtra("tag", key);
        result.putExtra("isName", isName);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Runs on every text change. Example: " ab " trims to "ab", length 2, so recent searches show.
     * "abc" starts a remote search and makes the adapter expandable. This method hides the loading
     * view for an empty field and after loading recent searches locally; otherwise the handlers
     * hide it when their responses arrive.
     */
    private void refreshResults() {
        rows.clear();
        currentSearchText = searchField.getEditTextText();
        loadingView.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.GONE);

        if (currentSearchText.trim().length() >= 3) {


            startSearch(currentSearchText.trim());

            adapter.setExpandable(true);
        } else {
            adapter.setExpandable(false);
            if (getSearchMode() == 0) {
                loadRecentSearches();
                loadingView.setVisibility(View.GONE);
            } else {
                loadRecentSearchesAsync();
            }


        }
        adapter.notifyDataSetChanged();
        if (currentSearchText.equals("") || currentSearchText.isEmpty()) {
            loadingView.setVisibility(View.GONE);
        }





        // At this point rows holds only the synchronous recent searches, because remote results
        // arrive later and their handlers set these views themselves.
        if (rows.isEmpty()) {
            noResultsView.setVisibility(View.VISIBLE);
        } else {
            noResultsView.setVisibility(View.GONE);
            resultsList.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Puts the key at the front of the saved list for the current mode, after removing the
     * localized get_all_results_from text and all quotes. Example: saved "a,b,c,d" plus "e" gives
     * "e,a,b,c,d", which is cut to "e,a,b,c". A key already present as a whole entry, such as "b",
     * leaves the list unchanged and in its old order.
     */
    private static void saveRecentSearch(String key) {
        String prevs;
        key = key.replace(AppModelManager.getInstance().getString("get_all_results_from"), "");
        key = key.replace("\"", "");
        if (getSearchMode() == 0) {
            prevs = AppPreferences.getInstance().getString("last_save_searches_people");
        } else {
            prevs = AppPreferences.getInstance().getString("last_save_searches_groups");
        }

        if (prevs != null) {
            // The four checks match the key as the whole list, a middle entry, the first entry or
            // the last entry, so "ab" does not count as present in "abc,d".
            if (!(
                    prevs.equals(key) ||
                            prevs.contains("," + key + ",") ||
                            prevs.startsWith(key + ",") ||
                            prevs.endsWith("," + key)
            )) {
                key += "," + prevs;
            } else {
                key = prevs;
            }
        }

        // Keep at most four recent searches
        String[] prevs2 = key.split(",");
        if (prevs2.length > 4) {
            key = prevs2[0] +
                    "," + prevs2[1] +
                    "," + prevs2[2] +
                    "," + prevs2[3];
        }

        if (getSearchMode() == 0) {
            AppPreferences.getInstance().setString("last_save_searches_people", key);
        } else {
            AppPreferences.getInstance().setString("last_save_searches_groups", key);
        }
    }

    /**
     * Resets the static mode to 0 for any code that reads it after this screen closes. It also
     * hides the keyboard and releases searchLock before finishing.
     */
    private void closeSearch() {

        searchMode = 0;
        Util.hideKeyboard(this, cancelButton, 0);
        searchLock.release();


        finish();
    }

    private void setupSearchWatcher() {
        searchField.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged is used, so each completed edit triggers one refresh.
                refreshResults();
            }
        });

    }

    /**
     * Each query gets its own thread, which blocks on searchLock until the earlier search has
     * released it.
     */
    private void startSearch(String query) {
        Thread thread;

        thread = new Thread(new HashTagSearchTask(this,query));
        thread.start();
    }


}
