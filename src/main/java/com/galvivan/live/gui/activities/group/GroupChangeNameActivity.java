/*
 * Lets the user rename a group chat. The screen opens with the current name filled in and the
 * keyboard up, and the header save button stays disabled while the trimmed text is empty. On save,
 * the text goes through a bad-word check before it is sent to the server. The chat id and old name
 * come from the launching intent, so they must be present before onCreate reads them. On a
 * successful reply the new name is written to the local chat row on a separate thread and handed
 * back to the caller as the "newGroupName" result extra.
 */
package com.galvivan.live.gui.activities.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.api.JsonResponseHandler;
import app.api.ServerApi;
import app.model.TextFieldType;

import callbacks.ActionCallback;

import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer;
import com.galvivan.live.models.Chat;
import com.galvivan.live.util.UtilsV2;

import cz.msebera.android.httpclient.Header;

import tracing.ClickTracer;

import java.util.ArrayList;

import org.droidparts.widget.ClearableEditText;
import org.json.JSONObject;

/*
 * Presents an edit text for the group name and sets up a header button that saves it.
 */

public class GroupChangeNameActivity extends BaseActivity {
	/**
	 * Id of the chat being renamed, read from the "chat_id" extra and used both for the server
	 * request and for the local database lookup.
	 */
	private String chatId; 
	
	/**
	 * Set to the newest instance in onCreate; cleared in onDestroy if it still points here.
	 */
	public static GroupChangeNameActivity instance;
	
	//UI
	private ClearableEditText nameEditText;
	
	String oldChatName;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		setContentView(R.layout.activity_change_group_name);
		applyLightStatusBar(findViewById(R.id.rootView), findViewById(R.id.header));
		
    	setupHeader("change_group_name_title", "new_group_add_members_done_button", null);
		headerBackButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	ClickTracer.enter(v);
            	try {
            		finish();
            	} finally {
            		ClickTracer.exit();
            	}
            }
        });
    		
		instance = this;
		
		
		chatId = getIntent().getStringExtra("chat_id");
		
		oldChatName = getIntent().getStringExtra("old_chat_name");
		
		// The save button goes through the static onSaveClick, which wraps the bad-word check in
		// click tracing.
		headerButton.setOnClickListener(v -> onSaveClick(this, v));
		
		
		nameEditText = findViewById(R.id.change_group_name_edit_text);
		
		// The watcher is attached before prefillNameAndShowKeyboard calls setText, so the
		// prefilled name already sets the button state; for example, an old name of three spaces
		// trims to empty and leaves save disabled.
		nameEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if (nameEditText.getText().toString().trim().equals("")) {
					headerButton.setTextColor(getResources().getColor(R.color.button_disabled));
					headerButton.setEnabled(false);
				}
				else {
					headerButton.setTextColor(getResources().getColor(R.color.button_enabled));
					headerButton.setEnabled(true);
				}
			}
		});
		
		
		// Asks for the keyboard at window level; the delayed showSoftInput below requests it again
		// for the edit text itself.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); 
		
		prefillNameAndShowKeyboard();
	}
	
	private void prefillNameAndShowKeyboard() {
		nameEditText.setText(oldChatName);
		// Puts the cursor after the last character, so typing appends to the old name.
		nameEditText.setSelection(nameEditText.getText().length());
		// Posted with a 50 ms delay, so the keyboard request runs after onCreate has returned
		// rather than during it.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.showSoftInput(nameEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 50);
	}
	
	private static void onSaveClick(GroupChangeNameActivity activity, View v) {
		ClickTracer.enter(v);
		// The finally block ends the trace even if the check throws.
		try {
			activity.checkBadWordsThenSave(v);
		} finally {
			ClickTracer.exit();
		}
	}
	
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	private void saveName() {
		requestNameChange();
	}
	
	private void checkBadWordsThenSave(View v) {
		// saveName is reached only through this callback, so the server request depends on
		// checkBadWords invoking it.
		ActionCallback actionCallback = () -> saveName();
		
		ArrayList<BadWordEditTextContainer> elements = new ArrayList<BadWordEditTextContainer>(){{
			add(new BadWordEditTextContainer(nameEditText,TextFieldType.GROUP_NAME.name(), true));
		}};
		UtilsV2.INSTANCE.checkBadWords(actionCallback, elements, this, TextFieldType.GROUP_NAME.getValue(), "", chatId, "", true);
	}
	
	private void requestNameChange() {
		// Trimmed the same way as the watcher's empty check, so surrounding spaces are never sent
		// to the server.
		final String newName = nameEditText.getText().toString().trim();
		
		ServerApi.changeGroupName(chatId, newName, new JsonResponseHandler() {
			
			private void updateLocalName(String newName) {
				Chat group = AppDatabase.getDatabase().getUserDao().getChatById(chatId);
				// A chat missing from the local database is skipped; the server-side rename still
				// stands.
				if (group == null) return;
				group.setName(newName);
				AppDatabase.getDatabase().getUserDao().updateChat(group);
			}
	
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// The database write runs on its own thread and is not awaited, so the result is
				// set and the activity finishes while the write may still be running.
				new Thread(() -> updateLocalName(newName)).start();
				Intent returnIntent = new Intent();
				returnIntent.putExtra("newGroupName", newName);
	        	setResult(Activity.RESULT_OK,returnIntent);
	        	finish();
			}
		});
	}
}
