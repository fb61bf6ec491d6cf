/*
 * Lets the user build a list of up to 20 hashtags, typed or picked from server autocomplete, and
 * shows them as wrapped rows of chips that can be marked and deleted. The chosen tags live in the
 * static selectedTags list, which is seeded from the "tags" intent extra in onCreate or
 * onNewIntent. addTag and the delete button change that list, and refreshTagViews redraws every
 * row from it. Typing two or more characters calls searchTags, and TagSearchTask parses the reply
 * into searchResults for the dropdown. The done button goes through DoneClickListener, which reads
 * selectedTags, requestType and chat.
 */
package com.galvivan.live.gui.activities.tags;

import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.adapters.HashTagAdapter;

import app.api.JsonResponseHandler;
import app.api.ServerApi;

import callbacks.ActionCallback;

import com.google.gson.reflect.TypeToken;
import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.HashTag;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.KeyboardChangeHelper;
import com.galvivan.live.util.Util;
import com.galvivan.live.util.UtilsV2;
import com.galvivan.live.util.mLogger;

import cz.msebera.android.httpclient.Header;

import app.model.TextFieldType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.live.broadcast.AppModelManager;

import org.droidparts.widget.ClearableEditText;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AddTagsActivity extends BaseActivity {

    /**
     * Static so DoneClickListener and this activity read the same list; newest tags sit at index
     * 0.
     */
    public static ArrayList<HashTag> selectedTags;
    /**
     * Points at the most recently created instance, set in onCreate.
     */
    public static AddTagsActivity sInstance;

    Chat chat;
    ImageButton backButton;
    ImageButton deleteButton;
    RelativeLayout nameContainer;
    private ListView autoCompleteListView;

    private ArrayList<HashTag> searchResults;
    private ArrayList<HashTag> fetchedTags;
    private LinearLayout tagsContainer;
    private HashTagAdapter tagAdapter;
    ClearableEditText tagNameInput;
    ImageView addButton;
    /**
     * Holds REQUEST_NEW_TAGS or REQUEST_EDIT_TAGS from the "request" extra; the default of 1 means
     * new tags.
     */
    int requestType = 1;
    /**
     * Maps tag text to the chip view of each chip the user has marked; refreshTagViews re-marks
     * tags whose text is still a key.
     */
    HashMap<String, View> selectedTagViews = new HashMap<>();
    ArrayList<String> tagNames = new ArrayList<>();
    TextView errorText;
    TextViewFontNunitoBold doneButton;
    // Values of the "request" extra.
    public static int REQUEST_NEW_TAGS = 1;
    public static int REQUEST_EDIT_TAGS = 2;
    /**
     * Set to 90% of the screen width in pixels; a row of chips that measures wider than this
     * wraps.
     */
    private int tagsContainerWidth;

    /**
     * Builds an empty horizontal wrap-content row for refreshTagViews to fill with chips.
     */
    private LinearLayout createRowLayout() {
        LinearLayout rowlayout = new LinearLayout(this);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowlayout.setOrientation(LinearLayout.HORIZONTAL);
        rowlayout.setLayoutParams(rlp);
        return rowlayout;
    }

    private void bindViews() {
        tagNameInput = findViewById(R.id.etTagName);
        nameContainer = findViewById(R.id.nameContainer);
        autoCompleteListView = findViewById(R.id.autoCompleteListView);
        tagsContainer = findViewById(R.id.tagsContainer);
        addButton = findViewById(R.id.add_button);
        errorText = findViewById(R.id.tvError);
        doneButton = findViewById(R.id.done_button);
        backButton = findViewById(R.id.back_button);
        deleteButton = findViewById(R.id.delete_button);
    }

    /**
     * Sends the query to the autocomplete endpoint; the reply is parsed in TagSearchTask, off the
     * UI thread.
     */
    private void searchTags(String query) {
        ServerApi.tagAutoComplete(query, 1, new JsonResponseHandler(this, false) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                super.onSuccess(statusCode, headers, object);
                new TagSearchTask().execute(object);
            }
        });
    }

    private void addTag(final HashTag hashTag) {
        // With tag2char at -1, the first test below is true exactly when the text is non-empty, so
        // an empty tag is cleared and rejected.
        int tag2char = -1;
        if (hashTag.getText().length() - 1 != tag2char && hashTag.getText().charAt(hashTag.getText().length() - 1) == '_') {
            // A trailing '_' triggers this, but replace drops every '_' in the text, so "a_b_"
            // becomes "ab".
            hashTag.setText(hashTag.getText().replace(hashTag.getText().substring(hashTag.getText().length() - 1), ""));
        } else if (hashTag.getText().length() - 1 == tag2char) {
            hashTag.setText("");
            return;
        }
        autoCompleteListView.setVisibility(View.GONE);
        // At most 20 tags are allowed; a 21st shows the translated add_tags_error message for
        // three seconds instead.
        if (AddTagsActivity.selectedTags.size() < 20) {
            boolean addTag = true;
            // Duplicates are found by exact, case-sensitive text and are ignored without a
            // message.
            for (int i = 0; i < AddTagsActivity.selectedTags.size(); i++) {
                if (AddTagsActivity.selectedTags.get(i).getText().equals(hashTag.getText())) {
                    addTag = false;
                    break;
                }
            }
            if (addTag) {
                // Inserts at the front so the newest tag is drawn first.
                AddTagsActivity.selectedTags.add(0, hashTag);
                Point point = Util.getScreenDimensions(this);
                tagsContainerWidth = (int) (point.x * 0.9);
                refreshTagViews();
            }
        } else {
            showError(AppModelManager.getInstance().translate("add_tags_error"));
        }
    }

    /**
     * When the keyboard hides, the input goes through the bad-word check with no follow-up
     * callback.
     */
    private void onKeyboardChanged(boolean keyboardVisible) {
        if (!keyboardVisible) {
            ArrayList<BadWordEditTextContainer> editTexts = new ArrayList<>();
            editTexts.add(new BadWordEditTextContainer(tagNameInput, TextFieldType.GROUP_TOPICS.name(), false));
            UtilsV2.INSTANCE.checkBadWords((ActionCallback) null, editTexts, this, TextFieldType.GROUP_TOPICS.getValue(), "", "", "", true);
        }
    }

    private void resetSearch() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_tag);
        bindViews();

        // Tags from the caller replace the list, and a chat id in "chat" loads the group from the
        // local database for the edit flow to update later.
        if (getIntent().getParcelableArrayListExtra("tags") != null) {
            selectedTags = getIntent().getParcelableArrayListExtra("tags");
            if (selectedTags.size() > 0) {
                refreshTagViews();
            }
            if (getIntent().getStringExtra("chat") != null)
                chat = AppDatabase.getDatabase().getUserDao().getChatById(getIntent().getStringExtra("chat"));
        }
        requestType = getIntent().getIntExtra("request", 1);
        sInstance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        doneButton.setText(AppModelManager.getInstance().translate("save_tag"));
        new KeyboardChangeHelper().setKeyboardChangeListener(nameContainer, this::onKeyboardChanged);
        doneButton.setOnClickListener(new DoneClickListener(this));

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tagNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence str, int arg1, int arg2, int arg3) {
                resetSearch();
                // Only input of two or more trimmed characters queries the server, so " a" stays
                // local.
                if (!str.toString().trim().equals("") && str.toString().trim().length() >= 2) {
                    searchTags(str.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String text = editable.toString();
                // A typed comma ends the tag: the comma is removed, the cursor moves to the end
                // and the add button's path runs. setText re-enters this watcher, but the new text
                // no longer ends with a comma, so it does not loop.
                if (text.endsWith(",")) {

                    tagNameInput.setText(text.substring(0, text.length() - 1));

                    tagNameInput.setSelection(tagNameInput.getText().length());
                    addButton.performClick();
                } else if (!editable.toString().equals(text)) {

                    tagNameInput.setText(text);

                    tagNameInput.setSelection(text.length());
                }
            }
        });

        searchResults = new ArrayList<>();
        fetchedTags = new ArrayList<>();
        tagAdapter = new HashTagAdapter(this, this, searchResults);
        autoCompleteListView.setAdapter(tagAdapter);
        tagNameInput.requestFocus();
        Util.showKeyboard(this, tagNameInput);

        autoCompleteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                mLogger.printInfo("AddTag", "itemClick " + searchResults.get(position));
                HashTag tag = searchResults.get(position);
                // queueAddTag applies the same length, duplicate and 20-tag rules as for typed
                // tags.
                queueAddTag(tag);
                tagNameInput.setHint(AppModelManager.getInstance().translate("type_a_tag_hint"));
                tagNameInput.setText("");
                searchResults.clear();
                tagAdapter.notifyDataSetChanged();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Typed text needs at least two characters, and addTypedTag runs only once the
                // bad-word check calls back.
                if (tagNameInput.getText().toString().length() >= 2) {
                    final ActionCallback r = () -> addTypedTag();
                    ArrayList<BadWordEditTextContainer> editTexts = new ArrayList<>();
                    editTexts.add(new BadWordEditTextContainer(tagNameInput, TextFieldType.GROUP_TOPICS.name(), false));
                    UtilsV2.INSTANCE.checkBadWords(r, editTexts, AddTagsActivity.this, TextFieldType.GROUP_TOPICS.getValue(), "", "", "", true);
                }
            }

            private void addTypedTag() {
                if (!tagNameInput.getText().toString().isEmpty() && !tagNameInput.getText().toString().equals(" ") && !tagNameInput.getText().toString().equals("_")) {
                    HashTag hashTag = new HashTag();
                    // Spaces become underscores, so "live music" becomes "live_music".
                    String tag = tagNameInput.getText().toString().replace(" ", "_");
                    // After the replace no space is left, so only a trailing '_' can match here.
                    if (tag.charAt(tag.length() - 1) == '_' || tag.charAt(tag.length() - 1) == ' ') {
                        tag = tag.replace(tag.substring(tag.length() - 1), "");
                    }
                    hashTag.setText(tag);
                    hashTag.setIsSystem(true);
                    queueAddTag(hashTag);
                }
                // The input is cleared even when the text was rejected.
                tagNameInput.setText("");
            }
        });

        // Resets the shared static list so that tags from an earlier instance do not carry over
        // when there is no "tags" extra.
        selectedTags = new ArrayList<>();
        if (getIntent().getParcelableArrayListExtra("tags") != null) {
            selectedTags = getIntent().getParcelableArrayListExtra("tags");
        }
        requestType = getIntent().getIntExtra("request", 1);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < selectedTags.size(); i++) {
                    if (selectedTags.get(i).isSelected()) {
                        selectedTags.remove(i);
                        // Stay on the same index, the next tag moved into it.
                        i--;
                    }
                }
                refreshTagViews();
                deleteButton.setVisibility(View.GONE);
                // In edit mode a group may not be saved with zero tags, so done is disabled;
                // refreshTagViews above applies the same rule.
                if (selectedTags.size() <= 0 && requestType == REQUEST_EDIT_TAGS) {
                    doneButton.setEnabled(false);
                    doneButton.setTextColor(getResources().getColor(R.color.button_disabled));
                }

            }
        });

        tagNameInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter adds the tag directly, without the bad-word check the add button uses. It
                // is consumed on key-down even for empty input, and key-up falls through.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (!tagNameInput.getText().toString().isEmpty() && !tagNameInput.getText().toString().equals(" ") && !tagNameInput.getText().toString().equals("_")) {
                        HashTag hashTag = new HashTag();
                        String tag = tagNameInput.getText().toString();
                        tag = tag.replace(" ", "_");
                        if (tag.charAt(tag.length() - 1) == '_' || tag.charAt(tag.length() - 1) == ' ') {
                            tag = tag.replace(tag.substring(tag.length() - 1), "");
                        }
                        hashTag.setText(tag);
                        hashTag.setIsSystem(true);
                        queueAddTag(hashTag);
                        tagNameInput.setText("");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Turns the array under value.counts into HashTag objects via Gson and puts them in
     * searchResults, which is the adapter's backing list.
     */
    class TagSearchTask extends AsyncTask<JSONObject, Void, Void> {

        @Override
        protected Void doInBackground(JSONObject... params) {

            try {
                JSONArray nameArray = params[0].optJSONObject("value").getJSONArray("counts");

                Type tagType = new TypeToken<ArrayList<HashTag>>() {
                }.getType();

                // Cleared only after the array was found, so a JSONException leaves the previous
                // results in place.
                searchResults.clear();
                fetchedTags = GsonHelper.getFullGsonSerializer().fromJson(nameArray.toString(), tagType);

                searchResults.addAll(fetchedTags);

                // Visibility must change on the UI thread; addTag hides the list again.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (autoCompleteListView.getVisibility() == View.GONE) {
                            autoCompleteListView.setVisibility(View.VISIBLE);

                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after parsing, so the adapter redraws with the new results.
            tagAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sends every addition through the UI thread because addTag touches views; DoneClickListener
     * also calls this.
     */
    void queueAddTag(final HashTag hashTag) {
        runOnUiThread(() -> addTag(hashTag));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getParcelableArrayListExtra("tags") != null) {
            selectedTags = intent.getParcelableArrayListExtra("tags");
            if (selectedTags.size() > 0) {
                refreshTagViews();
            }
            chat = AppDatabase.getDatabase().getUserDao().getChatById(intent.getStringExtra("chat"));
        }
        requestType = intent.getIntExtra("request", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tagNameInput.setHint(AppModelManager.getInstance().translate("type_a_tag_hint"));
        // Redraws so the chips match selectedTags when the screen returns.
        refreshTagViews();
    }

    /**
     * Rebuilds every chip from selectedTags, lays the chips out in rows like wrapped text, and
     * then sets the done button's state.
     */
    private void refreshTagViews() {
        tagsContainer.removeAllViews();
        LinearLayout currentLayout = createRowLayout();
        Point point = Util.getScreenDimensions(this);
        tagsContainerWidth = (int) (point.x * 0.9);
        for (int i = 0; i < AddTagsActivity.selectedTags.size(); i++) {
            final HashTag hashTag = AddTagsActivity.selectedTags.get(i);
            // Inflated with a null parent, so the chip's layout params come from the row it is
            // added to.
            View child = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hashtag_unit, null);
            TextView nameView = child.findViewById(R.id.tvName);
            ImageView description = child.findViewById(R.id.ivDescription);
            TextView editDesc = child.findViewById(R.id.editDescription);

            nameView.setText(hashTag.getText());
            editDesc.setVisibility(View.GONE);

            // Chips marked before the redraw keep their x icon and selected flag.
            if (selectedTagViews.containsKey(hashTag.getText())) {
                description.setImageResource(R.drawable.x_btn_for_tag);
                description.setVisibility(View.VISIBLE);
                hashTag.setSelected(true);
            }
            nameView.setBackground(getResources().getDrawable(R.drawable.tag_bg_group_red));
            nameView.setTag(hashTag);
            child.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleTagSelection(v, nameView, hashTag);
                }
            });
            currentLayout.addView(child);
            // measure(0, 0) measures without limits, giving the row's natural width with the new
            // chip. For example, a 1080 px screen gives a limit of 972 px, so a chip that pushes
            // the row to 1000 px moves to a new row.
            currentLayout.measure(0, 0);
            int rowWidth = currentLayout.getMeasuredWidth();
            mLogger.printInfo("AddDescriptionAndTags setTagsViews", "rowWidth " + rowWidth + " tagsContainerWidth " + tagsContainerWidth);
            // Start a new row when the tag no longer fits.
            if (rowWidth > tagsContainerWidth) {
                // The moved chip is not measured again, so a single chip wider than the limit
                // still gets a row of its own.
                currentLayout.removeView(child);
                tagsContainer.addView(currentLayout);
                currentLayout = createRowLayout();
                currentLayout.addView(child);
            }

        }
        // Adds the last, partly filled row.
        tagsContainer.addView(currentLayout);
        // Done is enabled for new tags even when none are chosen; in edit mode at least one tag is
        // required.
        if (AddTagsActivity.selectedTags.size() > 0 || requestType != REQUEST_EDIT_TAGS) {
            doneButton.setEnabled(true);
            doneButton.setTextColor(getResources().getColor(R.color.button_enabled));
        } else {
            doneButton.setEnabled(false);
            doneButton.setTextColor(getResources().getColor(R.color.button_disabled));
        }
    }

    /**
     * Toggles a chip's marked state, keyed by its displayed text, and shows the delete button
     * while any chip is marked.
     */
    void toggleTagSelection(View cell, TextView txt, HashTag tag) {
        ImageView description = cell.findViewById(R.id.ivDescription);
        if (selectedTagViews.get(txt.getText().toString()) == null) {
            txt.setTextColor(getResources().getColor(R.color.white_2));
            selectedTagViews.put(txt.getText().toString(), cell);
            description.setImageResource(R.drawable.x_btn_for_tag);
            description.setVisibility(View.VISIBLE);
            tag.setSelected(true);
        } else {
            selectedTagViews.remove(txt.getText().toString());
            tag.setSelected(false);
            description.setVisibility(View.GONE);
        }
        if (!selectedTagViews.isEmpty()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message and hides it again after 3000 ms, using a Handler on the calling thread,
     * which is the UI thread here.
     */
    private void showError(final String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                errorText.setVisibility(View.GONE);

            }
        }, 3000);
    }

}
