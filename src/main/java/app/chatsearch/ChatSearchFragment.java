/*
 * Shows a grouped search over conversations and stored messages, and opens the picked chat while
 * carrying any pending share data. runSearch cancels any search still pending, then hands
 * searchChats an emitter that takes header rows and matching Chat objects one at a time. The
 * observer's onNext appends each item to chats and refreshes the adapter, and onComplete
 * finishes the run. The query and the source list live in static fields set by newInstance, and
 * onStart reruns the search each time the fragment starts. A one-permit semaphore keeps
 * searchChats calls from overlapping.
 */
package app.chatsearch;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.Message;
import com.galvivan.live.models.User;
import com.galvivan.live.util.ObjectId;
import com.galvivan.live.util.Util;

import cz.msebera.android.httpclient.Header;

import tracing.ClickTracer;

import app.api.JsonResponseHandler;
import app.api.ServerApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import app.live.broadcast.AppModelManager;

import gui.chat.actions.ActivityNavigator;
import gui.chat.actions.OpenChatWithHistoryKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChatSearchFragment extends Fragment {
    /**
     * Chat type value for broadcast rows, which the click handler opens like ordinary chats.
     */
    public static int TYPE_BROADCAST = 5;

    // Type of the section header rows inserted into the results.
    public static int TYPE_HEADER = 6;

    // Type of the contact rows: the one value of the adapter's 0-6 range no chat row uses.
    public static int TYPE_CONTACT = 4;
    /**
     * Static, so it holds the view from the most recent onCreateView of any instance.
     */
    public static View rootView;
    /**
     * Static query shared by all instances: set by newInstance, overwritten by each searchChats
     * run, and passed to openChatInner so the inner screen gets the term.
     */
    private static String searchQuery;
    /**
     * Source list scanned for name matches; set only by newInstance, and the names of its type-1
     * chats are rewritten in place during a search.
     */
    private static CopyOnWriteArrayList<Chat> sourceChats;
    /**
     * Handle of the pending search: stored by the observer's onSubscribe, cleared in onComplete and
     * onError, and disposed by runSearch when a new search replaces it.
     */
    Disposable searchDisposable;
    /**
     * Backing list handed to the adapter by reference, so clearing or appending here changes what
     * a refresh shows.
     */
    ArrayList<Chat> chats = new ArrayList<>();
    ArrayList<Chat> matchedChats = new ArrayList<>();
    private ListView listView;
    private TextViewFontNunitoRegular emptyView;
    private ChatSearchAdapter adapter;
    /**
     * Share payload forwarded to the adapter and to openChatInner; replaced through setShareData.
     */
    private ArrayList<Uri> sharedUris = new ArrayList<>();
    private String shareText;
    // Lets only one search run at a time; released when a search completes or is replaced.
    private final Semaphore loadLock = new Semaphore(1);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_chat_search_fragment, container, false);
        bindViews(rootView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View rootView, final int pos, long id) {
                ClickTracer.start(rootView, pos);
                try {
                    Chat chat = (Chat) parent.getAdapter().getItem(pos);
                    // Header rows (type 6) and any other types fall through, so clicking them does
                    // nothing.
                    if (chat.getType() == 1 || chat.getType() == 3
                            || chat.getType() == 2 || chat.getType() == 5 || chat.getType() == TYPE_BROADCAST) {
                        if (ChatMainFragment.instance != null)
                            ChatMainFragment.instance.openedChatForShare = true;
                        // A chat already in the local database is opened directly, together with
                        // the query and the matched message id.
                        Chat fromChats = AppDatabase.getDatabase().getUserDao().getChatById(chat.getId());

                        final Activity activity = getActivity();
                        if (fromChats != null)
                            ActivityNavigator.getSharedInstance().openChatInner(activity, chat.getId(), sharedUris, null, searchQuery, chat.getLastMessageId(),shareText);
                        else {
                            // A type-1 chat with no local record is created on the server from the
                            // other user's phone, then stored locally and opened.
                            if (chat.getType() == 1) {
                                ServerApi.createChat(chat.getOtherUserPhone(), chat.getName(), new JsonResponseHandler(activity, true) {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                        super.onSuccess(statusCode, headers, response);
                                        try {
                                            JSONObject chatObject = response.getJSONObject("value");
                                            Gson gson = new Gson();
                                            Chat newChat = gson.fromJson(chatObject.toString(), Chat.class);
                                            // The name shown in the search row replaces the name
                                            // from the server.
                                            newChat.setName(chat.getName());
                                            Util.addNewIndividualChat(newChat, chat.getId());
                                            if(ChatInnerActivity.instance!=null && ChatInnerActivity.instance.clearMessagesHandler!=null)
                                                ChatInnerActivity.instance.clearMessagesHandler.sendEmptyMessage(1);
                                            // Like the direct path, this call passes the query
                                            // and the share text.
                                            ActivityNavigator.getSharedInstance().openChatInner(activity, newChat.getId(), sharedUris, null, searchQuery, chat.getLastMessageId(),shareText);
                                        } catch (Exception e) {
                                            if (Util.isDebug())
                                                e.printStackTrace();
                                        }
                                    }
                                });
                            }else{
                                OpenChatWithHistoryKt.openChatWithHistory((BaseActivity)requireActivity(),  AppDatabase.getDatabase().getUserDao().getChatById(chat.getId()), chat.getId(), chat.getName(), null);
                            }
                        }
                    }
                } finally {
                    // Runs in finally so that tracing stops even when the lookup or navigation
                    // throws.
                    ClickTracer.stop();
                }
            }
        });


        return rootView;
    }

    /**
     * Must run before the click listener is attached, because it assigns listView.
     */
    private void bindViews(View rootView) {
        emptyView = rootView.findViewById(R.id.tvNoSearchResults);
        listView = rootView.findViewById(R.id.lvChats);
    }

    /**
     * Empties the shared list and refreshes the adapter so that the old results disappear before
     * new ones arrive.
     */
    private void clearResults() {
        chats.clear();

        if (adapter != null)
            adapter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reruns whatever query was stored last, so results come back up to date after the
        // fragment restarts.
        runSearch(searchQuery);
    }

    public void runSearch(final String query) {
        // If a search is still pending, disposing it and returning its permit lets the new
        // searchChats acquire without waiting.
        if (searchDisposable != null) {

            searchDisposable.dispose();
            loadLock.release();
        }
        Observable.create(chatEmitter -> searchChats(query, chatEmitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that a later runSearch can cancel this run.
                searchDisposable = d;
            }

            @Override
            public void onError(Throwable e) {
                Log.e(ChatSearchFragment.class.getName(), "search failed", e);
                searchDisposable = null;
                loadLock.release();
            }

            @Override
            public void onComplete() {
                // When nothing was emitted and no adapter exists yet, one is built here so the
                // list gets bound anyway.
                if (adapter == null) {
                    if (ChatSearchFragment.this.isAdded()) {
                        adapter = new ChatSearchAdapter(ChatSearchFragment.this, getActivity(), chats, sharedUris,shareText);
                        adapter.setSearchTerm(query.toLowerCase());
                        listView.setAdapter(adapter);
                    }
                } else {
                    if (ChatSearchFragment.this.isAdded()) {
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setShareData(sharedUris,shareText);
                                adapter.setSearchTerm(query.toLowerCase());
                                adapter.refresh();
                            }
                        });

                    }
                }
                // Clearing the handle shows the next runSearch there is nothing to cancel; the
                // permit is then returned for the next search.
                searchDisposable = null;
                loadLock.release();
            }

            @Override
            public void onNext(Object chat) {
                // Items that arrive after the fragment has detached are dropped.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Appended before the adapter is created or refreshed, so the new row
                            // is included in the redraw.
                            chats.add((Chat) chat);

                            if (adapter == null) {

                                adapter = new ChatSearchAdapter(ChatSearchFragment.this, getActivity(), chats, sharedUris,shareText);
                                adapter.setSearchTerm(query.toLowerCase());
                                listView.setAdapter(adapter);
                            } else {
                                if (ChatSearchFragment.this.isAdded()) {
                                    requireActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setShareData(sharedUris,shareText);
                                            adapter.setSearchTerm(query.toLowerCase());
                                            adapter.refresh();
                                        }
                                    });

                                }
                            }
                        }
                    });
            }
        });
    }

    private void searchChats(String query, ObservableEmitter chatEmitter) {
        try {
            // Blocks until the previous search has returned its permit in onComplete or runSearch.
            loadLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (query == null) return;

        // Stored so that onStart repeats this query.
        searchQuery = query;
        if (isAdded())
            requireActivity().runOnUiThread(() -> clearResults());

        // Ensures the conversations header is emitted once, just before the first name match.
        boolean headerAdded = false;
        for (int i = 0; i < sourceChats.size(); i++) {
            Chat chat = sourceChats.get(i);
            if (chat.getType() == 1) {
                // For one-to-one chats, the display name comes from the user that getUserInChat
                // returns for this chat and the own phone number.
                User user = AppDatabase.getDatabase().getNotificationDao().getUserInChat(chat.getId(), Util.getMyPhoneNumber());
                if (user != null) {
                    chat.setName(user.getName());
                }
            }


            // Case-insensitive substring match: query "An" matches "Joanna" because "joanna"
            // contains "an". Chats with a null name are skipped.
            if (chat.getName() != null && chat.getName().toLowerCase().contains(query.toLowerCase())) {
                if (!headerAdded) {
                    headerAdded = true;
                    Chat chatHeader = new Chat(new ObjectId().toString());
                    chatHeader.setName(AppModelManager.getInstance().translate("chat_search_conversation"));
                    chatHeader.setType(TYPE_HEADER);
                    chatEmitter.onNext(chatHeader);
                }
                chatEmitter.onNext(chat);
            }
        }
        List<Message> messages = AppDatabase.getDatabase().getPhoneDao().searchMessages(query,1);
        // The messages header is emitted once, and only if at least one message matched.
        if (messages.size() > 0) {
            Chat chatHeader = new Chat(new ObjectId().toString());
            chatHeader.setName(AppModelManager.getInstance().translate("button_messages_title"));
            chatHeader.setType(TYPE_HEADER);

            chatEmitter.onNext(chatHeader);
        }
        // Each hit is emitted as its chat, loaded fresh from the database, so one chat can appear
        // once per matching message.
        for (Message msg : messages) {

            Log.d(getClass().getName(),msg.getText());
            Chat chat = AppDatabase.getDatabase().getUserDao().getChatById(msg.getChatId());
            if (chat != null) {
                // The matched message becomes the row's last message, and its id is what the click
                // handler passes to openChatInner.
                chat.setLastChatMessage(msg);
                chat.setLastMessageId(msg.getMessageId());

                if (chat.getType() == 1) {
                    User user = AppDatabase.getDatabase().getNotificationDao().getUserInChat(chat.getId(), Util.getMyPhoneNumber());
                    if (user != null) {
                        chat.setName(user.getName());
                    }
                }
                chatEmitter.onNext(chat);
            }
        }
        // Ends the run; no more items are emitted after this.
        chatEmitter.onComplete();

    }

    /**
     * Writes the query and list into static fields, so the most recent call applies to every
     * instance.
     */
    public static ChatSearchFragment newInstance(String query, CopyOnWriteArrayList<Chat> chats) {
        ChatSearchFragment chatSearchFragment = new ChatSearchFragment();
        searchQuery = query;
        sourceChats = chats;
        return chatSearchFragment;
    }

    /**
     * Only works after onCreateView has bound emptyView.
     */
    public void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    /**
     * Takes effect at the next adapter refresh or click; it does not refresh the list itself.
     */
    public void setShareData(ArrayList<Uri> sharedUris,String shareText) {
        this.sharedUris = sharedUris;
        this.shareText =shareText;
    }
}
