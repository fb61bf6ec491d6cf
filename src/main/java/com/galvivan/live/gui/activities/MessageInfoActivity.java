/*
 * Shows one chat message together with who has read, received, destroyed or not yet received it.
 * onCreate restores the Message, renders it as the only row of a RecyclerView, then calls
 * loadReceipts. loadReceipts asks the server for the receipt lists. It builds one flat list in
 * which each non-empty group starts with a header row, and hands that list to a ReceiversAdapter
 * on the ListView. The message field is shared by every step and is kept across recreation through
 * onSaveInstanceState.
 */
package com.galvivan.live.gui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.broadcast.AppModelManager;
import app.live.adapters.ReceiversAdapter;
import app.chat.message.MessageFastItem;
import app.api.JsonResponseHandler;
import app.api.ServerApi;
import dialogs2.AlertDialogFragment;
import tracing.ClickTracer;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import com.google.gson.reflect.TypeToken;
import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.chatinner.ChatInnerFastAdapter;
import com.galvivan.live.models.Message;
import com.galvivan.live.models.Receiver;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.Util;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be started with a Message parcelable under the key "message_object". onCreate dereferences
 * the message without a null check.
 */
public class MessageInfoActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private ListView listView;

    /**
     * Set in onCreate so other code can reach the live screen. Cleared in onDestroy.
     */
    public static MessageInfoActivity activeInstance;

    private ReceiversAdapter receiversAdapter;

    private Message message;

    /**
     * Stays hidden unless the server reply yields no receipt rows in any group.
     */
    private TextView noHistoryWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_info);
        setupHeader("message_info_header_title", null, null);

        // ClickTracer exit sits in finally, so it still runs if finish throws.
        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracer.onClickEnter(view);
                try {
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        activeInstance = this;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        listView = (ListView) findViewById(R.id.mainListView);

        noHistoryWarning = (TextView) findViewById(R.id.noHistoryWarning);


        // Must run before any use of message below; both the chat lookup and the item identifier
        // read it.
        loadMessage(savedInstanceState);

        ItemAdapter<MessageFastItem> chatAdapter = new ItemAdapter<>();
        final ChatInnerFastAdapter fastAdapter = new ChatInnerFastAdapter(this, null);
        fastAdapter.setHasStableIds(true);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<ItemAdapter<MessageFastItem>> list = new ArrayList<>();
        list.add(chatAdapter);


        FastAdapter<MessageFastItem> adapter = new FastAdapter<>();
        adapter.addAdapters(list);

        // The adapter is given the message's chat, loaded from the local database by chat id, for
        // rendering the single item.
        fastAdapter.chat = AppDatabase.getDatabase().getUserDao().getChatById(message.getChatId());
        // Cleared so the message is not drawn in a selected state on this screen.
        message.setSelected(false);


        // setFastAdapter wraps the composite adapter, and the result is what the RecyclerView
        // displays.
        recyclerView.setAdapter(fastAdapter.setFastAdapter(adapter));

        // The creation time in milliseconds becomes the item identifier, which setHasStableIds
        // relies on for a stable id.
        chatAdapter.add(new MessageFastItem[]{new MessageFastItem(message, fastAdapter).withIdentifier(message.getDateCreated().getTimeInMillis())});


        Util.setChatBg(this, recyclerView);
        // Fired only after the message row is set up, because the response handler reads message
        // fields.
        loadReceipts();

    }

    private void loadReceipts() {

        // The response is handled on these callbacks. Every branch except the string-failure
        // overload and the success case ends in a network error dialog.
        ServerApi.getMessageInfo(message.getMessageId(), new JsonResponseHandler(this, true){

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                AlertDialogFragment.showNetworkError(getSupportFragmentManager());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // A missing "isSuccess" counts as false and leads to the error dialog in the
                    // else branch.
                    if(response.optBoolean("isSuccess", false)){
                        JSONObject value = response.getJSONObject("value");
                        Type type = new TypeToken<ArrayList<Receiver>>() {}.getType();

                        // Each group starts as an empty list, so a key absent from "value" leaves
                        // that group empty rather than null.
                        ArrayList<Receiver> receiversList = new ArrayList<>();
                        ArrayList<Receiver> viewList = new ArrayList<>();
                        ArrayList<Receiver> receiveList = new ArrayList<>();
                        ArrayList<Receiver> remainingList = new ArrayList<>();
                        ArrayList<Receiver> destroyList = new ArrayList<>();

                        if (value.has("viewers")) {
                            viewList = GsonHelper.getFullGsonSerializer().fromJson(value.getJSONArray("viewers").toString(), type);
                        }
                        if (value.has("receivers")) {
                            receiveList = GsonHelper.getFullGsonSerializer().fromJson(value.getJSONArray("receivers").toString(), type);
                        }
                        if (value.has("remainReceivers")) {
                            remainingList = GsonHelper.getFullGsonSerializer().fromJson(value.getJSONArray("remainReceivers").toString(), type);
                        }
                        if (value.has("destroyers")) {
                            destroyList = GsonHelper.getFullGsonSerializer().fromJson(value.getJSONArray("destroyers").toString(), type);
                        }

                        // When no recipients remain and destroySeconds is -1, the local message
                        // status is set to 3. This happens whichever branch is taken below.
                        if (remainingList.size() == 0 && message.getDestroySeconds() == -1) {
                            AppDatabase.getDatabase().getPhoneDao().setMessageStatus(message.getMessageId(), 3);
                        }

                        // Turns false as soon as any group contributes rows.
                        boolean noReceiptHistory = true;

                        // destroySeconds 0 lists read, received and remaining groups. Any other
                        // value also adds a destroyed group first and uses different header
                        // titles.
                        if (message.getDestroySeconds() == 0) {
                            if (viewList != null && viewList.size() > 0) {
                                noReceiptHistory = false;
                                // A header row is a Receiver with type 1 whose phone field carries
                                // the translated group title and whose icon marks the group. For
                                // example, 2 viewers and 1 receiver with none remaining give 5
                                // rows: header, 2 viewers, header, 1 receiver.
                                final Receiver r = new Receiver();
                                r.setType(1);
                                r.setPhone(AppModelManager.getInstance().translate("message_info_read_header_text"));
                                r.setIcon(R.drawable.ic_f_red);
                                receiversList.add(r);

                                receiversList.addAll(viewList);
                            }
                            if (receiveList != null && receiveList.size() > 0) {
                                noReceiptHistory = false;
                                final Receiver r = new Receiver();
                                r.setType(1);
                                r.setPhone(AppModelManager.getInstance().translate("message_info_received_header_text"));
                                r.setIcon(R.drawable.ic_f_grey);
                                receiversList.add(r);

                                receiversList.addAll(receiveList);
                            }
                            if(remainingList.size() > 0) {
                                noReceiptHistory = false;
                                final Receiver r = new Receiver();
                                r.setType(1);
                                r.setPhone(AppModelManager.getInstance().translate("message_info_destroyed_header_remaining"));
                                r.setIcon(R.drawable.ic_f_icon_upsidedown);
                                receiversList.add(r);

                                receiversList.addAll(remainingList);
                            }
                        } else {

                            // Timed-message order is destroyed, seen, delivered, then remaining.
                            // Each group appears only if non-empty.
                            if (destroyList != null && destroyList.size() > 0) {
                                noReceiptHistory = false;
                                final Receiver r = new Receiver();
                                r.setType(1);
                                r.setPhone(AppModelManager.getInstance().translate("message_info_destroyed_header_read"));
                                r.setIcon(R.drawable.sent_timed_message_read);
                                receiversList.add(r);

                                receiversList.addAll(destroyList);
                            }
                            if (viewList != null && viewList.size() > 0) {
                                noReceiptHistory = false;
                                final Receiver r = new Receiver();
                                r.setType(1);
                                r.setPhone(AppModelManager.getInstance().translate("message_info_destroyed_header_seen"));
                                r.setIcon(R.drawable.ic_f_red);
                                receiversList.add(r);

                                receiversList.addAll(viewList);
                            }
                            if (receiveList != null && receiveList.size() > 0) {
                                noReceiptHistory = false;
                                final Receiver r = new Receiver();
                                r.setType(1);
                                r.setPhone(AppModelManager.getInstance().translate("message_info_destroyed_header_delivered"));
                                r.setIcon(R.drawable.ic_f_grey);
                                receiversList.add(r);

                                receiversList.addAll(receiveList);
                            }
                            if (remainingList.size() > 0) {
                                noReceiptHistory = false;
                                final Receiver r = new Receiver();
                                r.setType(1);
                                r.setPhone(AppModelManager.getInstance().translate("message_info_destroyed_header_remaining"));
                                r.setIcon(R.drawable.ic_f_icon_upsidedown);
                                receiversList.add(r);

                                receiversList.addAll(remainingList);
                            }


                        }
                        // The adapter is still installed below with an empty list, so the warning
                        // appears over an empty ListView.
                        if (noReceiptHistory) {
                            noHistoryWarning.setVisibility(View.VISIBLE);
                        }


                        // A new adapter is created on every successful response rather than
                        // updating an existing one.
                        receiversAdapter = new ReceiversAdapter(MessageInfoActivity.this, receiversList);
                        listView.setAdapter(receiversAdapter);
                    }else{
                        AlertDialogFragment.showNetworkError(getSupportFragmentManager());
                    }
                } catch (JSONException e) {
                    // A malformed "value" object or array triggers the same error dialog as a
                    // failed request.
                    e.printStackTrace();
                    AlertDialogFragment.showNetworkError(getSupportFragmentManager());
                }
            }
        });

    }

    /**
     * A saved state takes priority over the launching intent, so a recreated screen keeps the
     * message it was showing.
     */
    private void loadMessage(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            message = savedInstanceState.getParcelable("message_object");
        } else {
            message = (Message) getIntent().getParcelableExtra("message_object");
        }

    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stored under the same key loadMessage reads, so recreation restores this message.
        bundle.putParcelable("message_object", message);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }
}
