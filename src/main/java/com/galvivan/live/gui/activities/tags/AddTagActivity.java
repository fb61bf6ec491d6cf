/*
 * A screen for entering a tag name, with server autocomplete and a hand-off to the tag detail
 * editor. A text watcher updates the character counter and the Next button. At exactly three
 * trimmed characters it fetches suggestions into serverTags, and longer input filters that cached
 * list locally into filteredTags, which the suggestion list shows. Confirming matches the text
 * case-insensitively against MyTagsActivity.hashTags, then opens the edit screen with the tag it
 * found or with null.
 */
package com.galvivan.live.gui.activities.tags;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity;
import gui.chat.actions.ActivityNavigator;
import com.galvivan.live.models.HashTag;
import com.galvivan.live.util.GsonHelper;

import app.live.adapters.HashTagAdapter;

import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import app.api.JsonResponseHandler;
import app.api.ServerApi;

import tracing.ClickTracer;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.droidparts.widget.ClearableEditText;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTagActivity extends BaseActivity {

    public static AddTagActivity instance;

    private ClearableEditText tagNameInput;
    private TextViewFontNunitoRegular charactersCountView;
    private ListView autoCompleteList;

    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll, never
     * reassigned.
     */
    private ArrayList<HashTag> filteredTags;

    /**
     * Replaced whole by each three-character fetch and used as the source for local filtering of
     * longer input.
     */
    private ArrayList<HashTag> serverTags;

    private HashTagAdapter suggestionAdapter;

    /**
     * In the shown code it only feeds the counter text; input length is not limited here.
     */
    public static int maxCharacters = 25;

    private void bindViews() {
        charactersCountView = findViewById(R.id.tvSubCategoryCharactersCount);
        tagNameInput = findViewById(R.id.etTagName);
        autoCompleteList = findViewById(R.id.autoCompleteListView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_tag);
        bindViews();
        instance = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setupHeader("add_group_tags_title", "add_tag_next", null);

        // Starts disabled because the field starts empty; the text watcher turns it on and off
        // afterwards.
        headerButton.setEnabled(false);
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.traceClick(v);
                try {
                    confirmTag();
                } finally {
                    ClickTracer.endClick();
                }
            }
        });

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.traceClick(v);
                try {
                    finish();
                } finally {
                    ClickTracer.endClick();
                }
            }
        });

        tagNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,
                                          int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Because && binds tighter than ||, this fires on an Enter key event or on the
                // Done action, whichever comes.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!tagNameInput.getText().toString().trim().equals("")) {
                        confirmTag();
                    }
                }
                // Always returns false, so the editor's default handling of the action still runs
                // after confirmTag.
                return handled;
            }
        });

        tagNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCharacterCount();
                // Suggestions are cleared on every change, so one or two characters, or an empty
                // field, show nothing.
                filteredTags.clear();
                if (!s.toString().trim().equals("")) {
                    headerButton.setEnabled(true);
                    headerButton.setTextColor(getResources().getColor(R.color.button_enabled));
                    // Suggestions are fetched once at three characters and filtered locally after that
                    if (s.toString().trim().length() == 3) {
                        fetchTagSuggestions(s.toString().trim());
                    } else if (s.toString().trim().length() > 3) {
                        filterCachedTags(s.toString().trim());
                    }
                } else {
                    headerButton.setEnabled(false);
                    headerButton.setTextColor(getResources().getColor(R.color.button_disabled));
                }
                suggestionAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        filteredTags = new ArrayList<>();
        serverTags = new ArrayList<>();
        suggestionAdapter = new HashTagAdapter(this, this, filteredTags);
        autoCompleteList.setAdapter(suggestionAdapter);
        autoCompleteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracer.traceItemClick(view,position);
                try {
                    // Setting the text fires the watcher, which refreshes the counter and
                    // refilters the suggestions for the chosen text.
                    HashTag tag = filteredTags.get(position);
                    tagNameInput.setText(tag.getText());
                } finally {
                    ClickTracer.endItemClick();
                }
            }
        });

        updateCharacterCount();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void fetchTagSuggestions(String fragment) {
        ServerApi.hashtagAutoComplete(fragment, 0, new JsonResponseHandler(this, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The suggestions come from the "counts" array inside the response's "value"
                    // object and are parsed by Gson into HashTag objects.
                    JSONObject responseObject = response.getJSONObject("value");
                    JSONArray counts = responseObject.getJSONArray("counts");
                    String current = tagNameInput.getText().toString().trim();
                    if (!current.startsWith(fragment)) {
                        return;
                    }
                    Type type = new TypeToken<ArrayList<HashTag>>() {
                    }.getType();
                    serverTags = GsonHelper.getFullGsonSerializer().fromJson(counts.toString(), type);
                    // Replaces the list the adapter shows, filtered for the text typed since this
                    // fetch started.
                    filteredTags.clear();
                    if (current.equals(fragment)) {
                        filteredTags.addAll(serverTags);
                    } else {
                        filterCachedTags(current);
                    }
                    suggestionAdapter.notifyDataSetChanged();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void confirmTag() {
        String tagName = tagNameInput.getText().toString();
        String description = "";

        HashTag tag = null;
        // Every entry is checked with no break, so the last match wins when duplicates differ only
        // by case.
        for (int i = 0; i < MyTagsActivity.hashTags.size(); i++) {
            HashTag itemTag = MyTagsActivity.hashTags.get(i);
            // Only the input is trimmed; the stored text is just lowercased, so "Music " with a
            // trailing space would not match "music".
            if (itemTag.getText().toLowerCase().equals(tagNameInput.getText().toString().toLowerCase().trim())) {
                tag = itemTag;
                // The stored casing and description replace what was typed, so "MUSIC" confirms as
                // an existing "Music".
                tagName = itemTag.getText();
                description = itemTag.getDescription();
            }
        }
        // The tag stays null when nothing matched, with tagName as the raw untrimmed input and an
        // empty description.
        ActivityNavigator.getSharedInstance().openEditUserDetails(AddTagActivity.this, tagName, description,tag, EditUserDetailsActivity.EditType.TYPE_REGULAR_TAG.getType());

    }

    private void updateCharacterCount() {
        // For example, "hello" shows as "5/25".
        charactersCountView.setText(this.tagNameInput.getText().length() + "/" + maxCharacters);
    }

    /**
     * The match is a case-insensitive substring: "abcd" matches a cached "xABCDx".
     */
    private void filterCachedTags(String fragment) {
        if (serverTags != null) {
            for (int i = 0; i < serverTags.size(); i++) {
                HashTag tag = serverTags.get(i);
                if (tag.getText().toLowerCase().contains(fragment.toLowerCase())) {
                    filteredTags.add(tag);
                }
            }
        }
    }


}
