/*
 * Shows one chat message and, in a tabbed pager, the users who reacted to it, grouped by reaction
 * kind. onCreate renders the message as the only RecyclerView row and calls loadReactions. That
 * method fetches the reaction users and passes them to setupTabs. setupTabs builds six pages (All,
 * then smile, laugh, cry, angry, wow) and labels each tab with its count. The page listener
 * records selectedPage, which removeReaction uses to refresh the visible page after the server
 * accepts the removal. The smiley button hands the message back to ChatInnerActivity's overlay.
 */
package com.galvivan.live.gui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chat.message.MessageFastItem;
import app.api.JsonResponseHandler;
import app.api.ServerApi;
import dialogs2.AlertDialogFragment;
import app.reactions.ReactionInfoFragment;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import tracing.ClickTracer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity;
import com.galvivan.live.gui.activities.chatinner.ChatInnerFastAdapter;
import com.galvivan.live.models.Message;
import com.galvivan.live.models.Reaction;
import com.galvivan.live.models.ReactionUser;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.Util;
import com.galvivan.live.util.mLogger;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects a Message parcelable under "message_object" in the launching intent. There is no
 * saved-state restore here, unlike MessageInfoActivity.
 */
public class MessageReactionsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    public static MessageReactionsActivity activeInstance;

    private Message message;

    /**
     * Filled by loadReactions. setupTabs and removeReaction both read it, so neither may run
     * before a successful load.
     */
    private ArrayList<ReactionUser> reactionUsers;

    private ViewPager viewPager;

    /**
     * Defaults to 0, matching the first page shown. Only the page listener updates it.
     */
    private int selectedPage;

    private TabLayout tabLayout;

    private ReactionPagerAdapter pagerAdapter;

    private ImageView smileyButton;

    /**
     * Pages live in two parallel lists kept in step by addPage. Position n returns the n-th
     * fragment and the n-th title, and the count is the fragment count.
     */
    public class ReactionPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ReactionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Callers must add pages in the order tabs are meant to appear. setupTabs relies on that
         * order when it picks tabs by index.
         */
        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_reactions_activity);
        setupHeader("message_reaction_header_title", null, null);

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

        // Set in onCreate so other code can reach the live screen. Cleared in onDestroy.
        activeInstance = this;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        smileyButton = (ImageView) findViewById(R.id.ivSmiley);
        smileyButton.setOnClickListener(this);

        Util.setChatBg(this);

        message = (Message) getIntent().getParcelableExtra("message_object");

        // The reaction button is hidden when the current user sent the message.
        if (message.getSender().equals(Util.getMyPhoneNumber())) {
            smileyButton.setVisibility(View.GONE);
        }

        ItemAdapter<MessageFastItem> chatAdapter = new ItemAdapter<>();
        final ChatInnerFastAdapter fastAdapter = new ChatInnerFastAdapter(this, null);
        fastAdapter.setHasStableIds(true);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<ItemAdapter<MessageFastItem>> list = new ArrayList<>();
        list.add(chatAdapter);


        FastAdapter<MessageFastItem> adapter = new FastAdapter<>();
        adapter.addAdapters(list);

        // The adapter is given the message's chat, loaded from the local database by chat id, for
        // rendering the single row.
        fastAdapter.chat = AppDatabase.getDatabase().getUserDao().getChatById(message.getChatId());
        message.setSelected(false);


        recyclerView.setAdapter(fastAdapter.setFastAdapter(adapter));

        // The creation time in milliseconds serves as the stable item identifier.
        chatAdapter.add(new MessageFastItem[]{new MessageFastItem(message, fastAdapter).withIdentifier(message.getDateCreated().getTimeInMillis())});


        Util.setChatBg(this, recyclerView);

        loadReactions();
    }


    private void loadReactions() {

        // The 0 passed alongside the message id is sent as given. Only success is handled here, so
        // a failed request leaves the pager empty.
        ServerApi.getReactionInfo(message.getMessageId(), 0, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {

                    Type type = new TypeToken<ArrayList<ReactionUser>>() {
                    }.getType();
                    // "value" must be an array of reaction users. A JSONException is only printed
                    // and no tabs are built.
                    reactionUsers = GsonHelper.getFullGsonSerializer().fromJson(response.getJSONArray("value").toString(), type);

                    // A null list from Gson shows a dialog and skips setupTabs, which would
                    // otherwise fail on reactionUsers.size().
                    if (reactionUsers == null) {
                        AlertDialogFragment.factory.showNetworkError(getSupportFragmentManager());

                    } else {
                        setupTabs();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requires reactionUsers to be loaded and non-null. It is called only from the success path of
     * loadReactions.
     */
    private void setupTabs() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        pagerAdapter = new ReactionPagerAdapter(getSupportFragmentManager());

        // Every page, this one included, gets the full user list plus a reaction value; 0 stands
        // for the All page. The per-type lists below are used only to count users for tab labels.
        pagerAdapter.addPage(ReactionInfoFragment.newInstance(reactionUsers, 0), "All " + reactionUsers.size());


        ArrayList<ReactionUser> angeryList = new ArrayList<>();
        ArrayList<ReactionUser> laughingList = new ArrayList<>();
        ArrayList<ReactionUser> sadList = new ArrayList<>();
        ArrayList<ReactionUser> likeList = new ArrayList<>();
        ArrayList<ReactionUser> wowList = new ArrayList<>();

        // A user is counted under at most one type. Null entries and types outside the five
        // constants count only toward All.
        for (int i = 0; i < reactionUsers.size(); i++) {
            ReactionUser user = reactionUsers.get(i);

            if(user != null) {
                if (user.reactionType == Reaction.ANGRY)
                    angeryList.add(user);
                if (user.reactionType == Reaction.LAUGH)
                    laughingList.add(user);
                if (user.reactionType == Reaction.CRY)
                    sadList.add(user);
                if (user.reactionType == Reaction.SMILE)
                    likeList.add(user);
                if (user.reactionType == Reaction.WOW)
                    wowList.add(user);
            }
        }

        // Page order fixes tab indexes: 0 All, 1 smile, 2 laugh, 3 cry, 4 angry, 5 wow. The custom
        // tab views below index into exactly this order.
        pagerAdapter.addPage(ReactionInfoFragment.newInstance(reactionUsers, Reaction.SMILE), "" + likeList.size());
        pagerAdapter.addPage(ReactionInfoFragment.newInstance(reactionUsers, Reaction.LAUGH), "" + laughingList.size());
        pagerAdapter.addPage(ReactionInfoFragment.newInstance(reactionUsers, Reaction.CRY), "" + sadList.size());
        pagerAdapter.addPage(ReactionInfoFragment.newInstance(reactionUsers, Reaction.ANGRY), "" + angeryList.size());
        pagerAdapter.addPage(ReactionInfoFragment.newInstance(reactionUsers, Reaction.WOW), "" + wowList.size());



        viewPager.setAdapter(pagerAdapter);
        // Starts on All, in line with the default selectedPage of 0.
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ClickTracer.onPageSelectedEnter(position);
                try {
                    // Kept so removeReaction knows which page fragment to refresh.
                    selectedPage = position;
                } finally {
                    ClickTracer.onPageSelectedExit();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Tabs are created from the adapter's pages, so all six must already be added. getTabAt(0)
        // through getTabAt(5) assume exactly six.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red_3));
        // The custom layout replaces the default tab view, so the text and icon set below are what
        // the user sees, not the page titles.
        tabLayout.getTabAt(0).setCustomView(R.layout.reaction_info_tab);
        tabLayout.getTabAt(1).setCustomView(R.layout.reaction_info_tab);
        tabLayout.getTabAt(2).setCustomView(R.layout.reaction_info_tab);
        tabLayout.getTabAt(3).setCustomView(R.layout.reaction_info_tab);
        tabLayout.getTabAt(4).setCustomView(R.layout.reaction_info_tab);
        tabLayout.getTabAt(5).setCustomView(R.layout.reaction_info_tab);

        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvMain)).setText("All " + reactionUsers.size());

        // Index 4 is the angry page under the order set by the addPage calls; the other tab
        // lookups follow the same mapping.
        View angeryTab = tabLayout.getTabAt(4).getCustomView();

        TextView angeryTextView = (TextView) angeryTab.findViewById(R.id.tvMain);
        ImageView angeryImage = (ImageView) angeryTab.findViewById(R.id.ivMain);

        angeryTextView.setText("" + angeryList.size());
        angeryImage.setImageResource(R.drawable.emoticon_angry);

        View laughingTab = tabLayout.getTabAt(2).getCustomView();
        ((TextView) laughingTab.findViewById(R.id.tvMain)).setText("" + laughingList.size());
        ((ImageView) laughingTab.findViewById(R.id.ivMain)).setImageResource(R.drawable.emoticon_laughing);

        View likeTab = tabLayout.getTabAt(1).getCustomView();
        ((TextView) likeTab.findViewById(R.id.tvMain)).setText("" + likeList.size());
        ((ImageView) likeTab.findViewById(R.id.ivMain)).setImageResource(R.drawable.emoticon_like);

        View sadTab = tabLayout.getTabAt(3).getCustomView();
        ((TextView) sadTab.findViewById(R.id.tvMain)).setText("" + sadList.size());
        ((ImageView) sadTab.findViewById(R.id.ivMain)).setImageResource(R.drawable.emoticon_sad);

        View wowTab = tabLayout.getTabAt(5).getCustomView();
        ((TextView) wowTab.findViewById(R.id.tvMain)).setText("" + wowList.size());
        ((ImageView) wowTab.findViewById(R.id.ivMain)).setImageResource(R.drawable.emoticon_wow);


    }

    /**
     * Sends addReaction for this message with 0 as the reaction value. It changes local state only
     * after the server reports success.
     */
    public void removeReaction(final ReactionUser reactionUser) {

        ServerApi.addReaction(message.getChatId(), message.getMessageId(), 0, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Reaction reaction;
                // A message with no reaction yet gets a new Reaction, so the cleared my-reaction
                // value can still be stored and persisted.
                if (message.getReaction() == null) {
                    reaction = new Reaction();
                } else {
                    reaction = message.getReaction();
                }


                reaction.setMyReaction(null);
                message.setReaction(reaction);

                // The local database copy is updated so other screens see the removed reaction.
                AppDatabase.getDatabase().getPhoneDao().updateMessage(message);
                // If this was the last reacting user, the screen closes instead of showing an
                // empty pager. Otherwise the user leaves the activity's list and the visible
                // page's fragment is refreshed.
                if (reactionUsers.size() == 1) {
                    finish();
                }else {
                    reactionUsers.remove(reactionUser);
                    updateTabCounts();
                    ((ReactionInfoFragment) pagerAdapter.fragments.get(selectedPage)).refresh();
                }

                mLogger.printResonce("ADDREACTION " + response);
            }
        });
    }

    private void updateTabCounts() {
        int smile = 0, laugh = 0, cry = 0, angry = 0, wow = 0;
        for (ReactionUser user : reactionUsers) {
            if (user == null) continue;
            if (user.reactionType == Reaction.SMILE) smile++;
            if (user.reactionType == Reaction.LAUGH) laugh++;
            if (user.reactionType == Reaction.CRY) cry++;
            if (user.reactionType == Reaction.ANGRY) angry++;
            if (user.reactionType == Reaction.WOW) wow++;
        }
        String[] texts = {"All " + reactionUsers.size(), "" + smile, "" + laugh, "" + cry, "" + angry, "" + wow};
        for (int i = 0; i < texts.length; i++) {
            ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tvMain)).setText(texts[i]);
        }
    }

    @Override
    protected void onDestroy() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            if (view.getId() == R.id.ivSmiley) {
                // Acts only when the chat screen instance exists. It is told the chat is a group
                // chat, shows the message overlay, and this screen closes; if the instance is null
                // the tap does nothing.
                ChatInnerActivity chatInnerActivity = ChatInnerActivity.instance;
                if (chatInnerActivity != null) {
                    chatInnerActivity.isGroupChat = true;
                    chatInnerActivity.showMessageOverlay(message, true);
                    finish();
                }
            }
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
