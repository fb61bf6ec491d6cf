/*
 * Handles AddTagsActivity's done button. The input first passes the bad-word check, then any
 * leftover typed text is added as one more tag. The selected tags are then either sent to
 * AddDescriptionAndTags for a new group or saved to the server for an existing chat, with the
 * reply going to UpdateTagsResponseHandler. It reads the activity's package-private fields and the
 * static selectedTags list.
 */
package com.galvivan.live.gui.activities.tags;

import android.content.Intent;
import android.view.View;

import app.api.ServerApi;

import callbacks.ActionCallback;

import com.galvivan.live.gui.activities.group.AddDescriptionAndTags;
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer;
import com.galvivan.live.models.HashTag;
import com.galvivan.live.util.UtilsV2;

import app.model.TextFieldType;

import java.util.ArrayList;

class DoneClickListener implements View.OnClickListener {
    final AddTagsActivity activity;

    DoneClickListener(AddTagsActivity addTagsActivity) {
        this.activity = addTagsActivity;
    }

    @Override
    public void onClick(View view) {
        final ActionCallback r = this::saveTags;
        ArrayList<BadWordEditTextContainer> editTexts = new ArrayList<>();
        editTexts.add(new BadWordEditTextContainer(activity.tagNameInput, TextFieldType.GROUP_TOPICS.name(), false));
        // saveTags runs only when the bad-word check calls back.
        UtilsV2.INSTANCE.checkBadWords(r, editTexts ,activity, TextFieldType.GROUP_TOPICS.getValue(),"","","",true);
    }

    private void saveTags() {
        // Text must have at least two characters, so "a" is dropped and the input is just cleared.
        if (!activity.tagNameInput.getText().toString().trim().isEmpty() && activity.tagNameInput.getText().toString().trim().length() > 1 && !activity.tagNameInput.getText().toString().trim().equals(" ") && !activity.tagNameInput.getText().toString().trim().equals("_")) {
            HashTag hashTag = new HashTag();
            // Unlike addTypedTag, this trims the text first, so "rock " becomes "rock".
            String tag = activity.tagNameInput.getText().toString().trim();
            tag = tag.replace(" ", "_");
            hashTag.setText(tag);
            hashTag.setIsSystem(true);
            activity.queueAddTag(hashTag);
        }
        activity.tagNameInput.setText("");
        if (activity.requestType == AddTagsActivity.REQUEST_NEW_TAGS) {
            Intent intent = new Intent(activity, AddDescriptionAndTags.class);
            intent.putParcelableArrayListExtra("tags", AddTagsActivity.selectedTags);
            // CLEAR_TOP with SINGLE_TOP sends the intent to an existing AddDescriptionAndTags
            // instance rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else if (activity.requestType == AddTagsActivity.REQUEST_EDIT_TAGS) {
            ArrayList<String> tags = new ArrayList<>();
            for (int i = 0; i < AddTagsActivity.selectedTags.size(); i++) {
                tags.add(AddTagsActivity.selectedTags.get(i).getText());
            }
            // The chat changes in memory first; UpdateTagsResponseHandler writes it to the
            // database once the server succeeds.
            activity.chat.setTags(tags);
            ServerApi.updatePublicGroupTags(tags, activity.chat.getId(), new UpdateTagsResponseHandler(this, activity, false, tags));
        }
    }
}
