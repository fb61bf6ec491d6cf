/*
 * Shows the signed-in user's groups in two lists: groups they belong to and groups they manage.
 * onCreate reads the User from the intent, bindViews looks up the views and wires the click
 * handlers, and populateGroups fills each list through setupGroupList. Each list is given a fixed
 * height equal to one measured row times its row count, so it does not scroll inside the outer
 * ScrollView. GroupListAdapter shows at most three rows until its "see more" toggle expands it.
 * Tapping a row either opens the group's chat directly or loads it first through openOrJoinGroup.
 */
package com.galvivan.live.gui.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.ButtonFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.Group;
import com.galvivan.live.models.User;
import com.galvivan.live.util.Util;

import app.api.ServerApi;
import app.live.broadcast.AppModelManager;
import app.repositories.ChatRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import tracing.ClickTracer;
import gui.chat.actions.ActivityNavigator;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyGroupsActivity extends BaseActivity {

    ScrollView profileScrollView;
    /**
     * Set once in onCreate from the intent extra. populateGroups and the manage-list click handler
     * both dereference it, so it must be non-null by the time those run.
     */
    User user = null;

    TextViewFontNunitoBold headerTitle;
    ImageView menuButton;
    TextViewFontNunitoRegular groupsIManageLabel;
    TextViewFontNunitoRegular groupsImInLabel;
    TextViewFontNunitoRegular seeMoreIManageButton;
    TextViewFontNunitoRegular seeMoreImInButton;

    ListView groupsIManageList;
    ListView groupsImInList;

    private final CompositeDisposable chatDisposables = new CompositeDisposable();

    private void populateGroups(User user) {

        if ((user.getMyPublicGroups() != null && !user.getMyPublicGroups().isEmpty())
                || (user.getMyPrivateGroups() != null && !user.getMyPrivateGroups().isEmpty())) {
            findViewById(R.id.publicGroupsImInContainer).setVisibility(View.VISIBLE);
            groupsImInLabel.setText(AppModelManager.getInstance().translate("groups_im_in"));
            ArrayList<Group> groupsImIn = new ArrayList<>();
            // Either list may be null when only the other one has entries.
            if (user.getMyPublicGroups() != null)
                groupsImIn.addAll(user.getMyPublicGroups());
            if (user.getMyPrivateGroups() != null)
                groupsImIn.addAll(user.getMyPrivateGroups());
            // most members first
            Collections.sort(groupsImIn, new Comparator<Group>() {
                @Override
                public int compare(Group group, Group t1) {
                    // The comparator returns -1 when the first group has more members. For
                    // example, counts 10 and 4 give -1, so the group with 10 members is placed
                    // first. Equal counts return 0, and Collections.sort is stable, so such groups
                    // keep their merge order.
                    if(group.getCounters().getMembersCount() == t1.getCounters().getMembersCount())
                        return 0;
                    return (group.getCounters().getMembersCount() > t1.getCounters().getMembersCount()) ? -1 : 1;
                }
            });
            setupGroupList(groupsImIn, groupsImInList);
        }
        if (user.getPublicGroupsIManage() != null && !user.getPublicGroupsIManage().isEmpty()) {
            findViewById(R.id.publicGroupsIManageContainer).setVisibility(View.VISIBLE);
            groupsIManageLabel.setText(AppModelManager.getInstance().translate("groups_i_manage"));
            setupGroupList(user.getPublicGroupsIManage(), groupsIManageList);
        }

        // The empty message appears only when all three lists are non-null and empty. If any list
        // is null, neither the sections nor the message are shown.
        if(user.getPublicGroupsIManage() != null && user.getPublicGroupsIManage().isEmpty() && user.getMyPublicGroups() != null && user.getMyPublicGroups().isEmpty() &&
                user.getMyPrivateGroups() != null && user.getMyPrivateGroups().isEmpty()) {
            profileScrollView.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.tvEmpty)).setText(AppModelManager.getInstance().translate("group_recipient_no_groups_text"));
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers pass a non-empty list, because row 0 is inflated here to find the row height.
     */
    public void setupGroupList(ArrayList<Group> groups, ListView groupList) {

        GroupListAdapter groupListAdapter = new GroupListAdapter(this, groups);
        groupList.setAdapter(groupListAdapter);
        // the list sits inside a scroll view, so give it the full height of its rows
        View oneRowView = groupListAdapter.getView(0, null, groupList);
        // A measure spec of 0 is UNSPECIFIED, so the row reports its natural height.
        oneRowView.measure(0, 0);
        ViewGroup.LayoutParams lp = groupList.getLayoutParams();
        int rowsViewCount = groupListAdapter.getCount();
        int lastRowIndex = rowsViewCount - 1;
        groupListAdapter.getView(lastRowIndex, null, groupList);
        groupList.getSelectedView();
        // Every row is assumed to be as tall as row 0. For example, 5 groups collapsed to 3 rows
        // of 72 px give a list height of 216 px.
        lp.height = oneRowView.getMeasuredHeight() * rowsViewCount;
        groupList.setLayoutParams(lp);
        groupList.requestLayout();

    }

    /**
     * The chat is loaded from the server on the io scheduler. Its result is delivered on the main
     * thread so that the chat screen can be started from onSuccess. onError does nothing, so a
     * failed load leaves the user on this screen.
     */
    void openOrJoinGroup(String groupId) {
        new ChatRepository().getChat(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Chat>() {
            @Override
            public void onSuccess(Chat chat) {
                // The id comes from the loaded Chat, not from the tapped row. The remaining
                // navigator arguments are passed as null.
                ActivityNavigator.getSharedInstance().openChatInner(MyGroupsActivity.this, chat.getId(), null , null , null , null, null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                chatDisposables.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated
     * my_groups_activity layout. headerBackButton is a field inherited from the base activity.
     */
    void bindViews() {

        menuButton = (ImageView) findViewById(R.id.imageButtonMenu);

        groupsIManageLabel = (TextViewFontNunitoRegular) findViewById(R.id.tvPublicGroupsIManageBar);
        groupsImInLabel = (TextViewFontNunitoRegular) findViewById(R.id.tvPublicGroupsImInBar);


        seeMoreIManageButton = (TextViewFontNunitoRegular) findViewById(R.id.seeMorePublicGroupsIManage);
        seeMoreImInButton = (TextViewFontNunitoRegular) findViewById(R.id.seeMorePublicGroupsImIn);

        groupsIManageList = (ListView) findViewById(R.id.publicGroupsIManageListView);
        groupsImInList = (ListView) findViewById(R.id.publicGroupsImInListView);


        seeMoreIManageButton.setText(AppModelManager.getInstance().translate("show_more"));
        seeMoreImInButton.setText(AppModelManager.getInstance().translate("show_more"));

        profileScrollView = (ScrollView) findViewById(R.id.scrollviewProfile);
        headerTitle = (TextViewFontNunitoBold) findViewById(R.id.tvHeaderTitle);
        headerBackButton = (ImageButton) findViewById(R.id.headerBackButton);


        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler is wrapped in ClickTracer enter/exit calls. The exit sits in
                // a finally block so it runs even if the handler throws.
                ClickTracer.onClickEnter(view);
                try {
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              ClickTracer.onClickEnter(view);
                                              try {
                                                  showCreateGroupDialog();
                                              } finally {
                                                  ClickTracer.onClickExit();
                                              }
                                          }
                                      }
        );

        groupsImInList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ClickTracer.onItemClickEnter(view, i);
                try {
                    // the rows show the sorted public and private groups, so take the clicked row's group
                    Group group = (Group) adapterView.getItemAtPosition(i);
                    // A group whose id the local user DAO already knows opens straight into its
                    // chat. Otherwise it is loaded asynchronously first.
                    if (!AppDatabase.getDatabase().getUserDao().chatExists(group.getId()))
                        openOrJoinGroup(group.getId());
                    else {
                        ActivityNavigator.getSharedInstance().openChatInner(MyGroupsActivity.this, group.getId(), null, null, null, null,null);
                    }
                } finally {
                    ClickTracer.onItemClickExit();
                }

            }
        });

        groupsIManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ClickTracer.onItemClickEnter(view, i);
                try {
                    // The row position indexes the User's managed-groups list directly. This works
                    // because that same list, unsorted, is what the adapter displays, so positions
                    // line up.
                    if(!AppDatabase.getDatabase().getUserDao().chatExists(user.getPublicGroupsIManage().get(i).getId()))
                        openOrJoinGroup(user.getPublicGroupsIManage().get(i).getId());
                    else {
                        ActivityNavigator.getSharedInstance().openChatInner(MyGroupsActivity.this, user.getPublicGroupsIManage().get(i).getId(), null , null, null, null,null);
                    }
                } finally {
                    ClickTracer.onItemClickExit();
                }
            }
        });

        seeMoreIManageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracer.onClickEnter(view);
                try {
                    // getCount depends on the expanded flag, so the adapter is notified before the
                    // rows are counted. For example, with 7 groups the count goes from 3 to 7 and
                    // the height is recomputed from that.
                    GroupListAdapter adapter = (GroupListAdapter) groupsIManageList.getAdapter();
                    adapter.toggleExpanded();
                    if (adapter.isExpanded()) {
                        seeMoreIManageButton.setText(AppModelManager.getInstance().translate("show_less"));
                    }
                    else {
                        seeMoreIManageButton.setText(AppModelManager.getInstance().translate("show_more"));
                    }
                    adapter.notifyDataSetChanged();
                    View oneRowView = adapter.getView(0, null, groupsIManageList);
                    oneRowView.measure(0, 0);
                    ViewGroup.LayoutParams lp = groupsIManageList.getLayoutParams();
                    int rowsViewCount = adapter.getCount();
                    lp.height = oneRowView.getMeasuredHeight() * rowsViewCount;
                    groupsIManageList.setLayoutParams(lp);
                    groupsIManageList.requestLayout();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        seeMoreImInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracer.onClickEnter(view);
                try {
                    GroupListAdapter adapter = (GroupListAdapter) groupsImInList.getAdapter();
                    adapter.toggleExpanded();
                    if (adapter.isExpanded()) {
                        seeMoreImInButton.setText(AppModelManager.getInstance().translate("show_less"));
                    }
                    else {
                        seeMoreImInButton.setText(AppModelManager.getInstance().translate("show_more"));
                    }
                    adapter.notifyDataSetChanged();
                    View oneRowView = adapter.getView(0, null, groupsImInList);
                    oneRowView.measure(0, 0);
                    ViewGroup.LayoutParams lp = groupsImInList.getLayoutParams();
                    int rowsViewCount = adapter.getCount();
                    lp.height = oneRowView.getMeasuredHeight() * rowsViewCount;
                    groupsImInList.setLayoutParams(lp);
                    groupsImInList.requestLayout();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        headerTitle.setText(AppModelManager.getInstance().translate("my_groups_header_title"));

    }

    /**
     * Shows a bottom-anchored options dialog with two buttons, both inflated from the same item
     * layout. Each button is looked up under the same view id in its own inflated copy.
     */
    void showCreateGroupDialog() {

        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.setContentView(R.layout.options_dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(AppModelManager.getInstance().translate("New group"));
        window.setGravity(Gravity.BOTTOM);

        LinearLayout buttonsLayout = (LinearLayout) dialog.findViewById(R.id.option_dialog_layout);

        LayoutInflater layoutInflater = this.getLayoutInflater();
        View dialogButtons1 = layoutInflater.inflate(R.layout.option_dialog_item_button, null, false);
        View dialogButtons2 = layoutInflater.inflate(R.layout.option_dialog_item_button, null, false);

        final ButtonFontNunitoRegular privateGroupButton = (ButtonFontNunitoRegular) dialogButtons1.findViewById(R.id.group_option_view_media);
        final ButtonFontNunitoRegular publicGroupButton = (ButtonFontNunitoRegular) dialogButtons2.findViewById(R.id.group_option_view_media);

        privateGroupButton.setText(AppModelManager.getInstance().translate("private_group_button"));
        publicGroupButton.setText(AppModelManager.getInstance().translate("public_group_button"));

        buttonsLayout.addView(privateGroupButton);
        buttonsLayout.addView(publicGroupButton);

        privateGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracer.onClickEnter(view);
                try {
                    // Both buttons open the create screen and then dismiss the dialog; the public
                    // one opens it as a channel, the form that offers public. The dismiss comes after
                    // the navigation call, so the dialog stays up if that call throws.
                    ActivityNavigator.getSharedInstance().openGroupCreate(MyGroupsActivity.this, null, 2, false, false, null, true);
                    dialog.dismiss();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        publicGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracer.onClickEnter(view);
                try {
                    ActivityNavigator.getSharedInstance().openGroupCreate(MyGroupsActivity.this, null, 2, true, false, null, true);
                    dialog.dismiss();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_groups_activity);
        // populateGroups dereferences the user without a null check, so the "contact_object" extra
        // must be present.
        user = getIntent().getParcelableExtra("contact_object");
        bindViews();
        populateGroups(user);
    }

    @Override
    protected void onDestroy() {
        chatDisposables.clear();
        super.onDestroy();
    }

    /**
     * Backs both lists. groups is what is displayed, and allGroups is the full set the filter
     * searches. Both start as the same list reference.
     */
    public class GroupListAdapter extends BaseAdapter implements Filterable {

        Context context;
        ArrayList<Group> groups;
        ArrayList<Group> allGroups;
        GroupFilter filter;

        /**
         * Starts false, so a new adapter shows at most three rows until toggleExpanded is called.
         */
        boolean expanded = false;

        public GroupListAdapter(Context context, ArrayList<Group> groups) {
            this.context = context;
            this.groups = groups;
            this.allGroups = groups;
        }

        public boolean isExpanded() {
            return expanded;
        }

        void toggleExpanded() {
            expanded = !expanded;
        }

        // collapsed lists show at most three rows
        @Override
        public int getCount() {
            // The three-row cap applies only to the count. getItem and getView still accept any
            // index that fits in groups.
            return expanded ? groups.size() : Math.min(3, groups.size());
        }

        @Override
        public Filter getFilter() {
            if (filter == null)
                filter = new GroupFilter();
            return filter;
        }

        @Override
        public Object getItem(int i) {
            return groups.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids are not stable across filtering or
            // reordering.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View rowView = view;
            ViewHolder viewHolder;
            // A fresh row is inflated only when there is no view to recycle. Its child views are
            // cached in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                rowView = inflater.inflate(R.layout.my_groups_item, null);

                // configure view holder
                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) rowView.findViewById(R.id.recipient_contact_row_name);
                viewHolder.stateText = (TextView) rowView.findViewById(R.id.recipient_contact_row_state_text);
                viewHolder.pictureView = (ImageView) rowView.findViewById(R.id.recipient_contact_row_image);
                viewHolder.stripView = (ImageView) rowView.findViewById(R.id.ivPublicGroupStrip);
                viewHolder.manageByText = (TextView) rowView.findViewById(R.id.manageBy);
                viewHolder.pointView = (ImageView) rowView.findViewById(R.id.point);

                rowView.setTag(viewHolder);

            }

            viewHolder = (ViewHolder) rowView.getTag();

            // Guards indexes past the current list, for example after filtering shrinks groups. In
            // that case the row is returned without being rebound.
            if (groups.size() > i) {
                Group group = groups.get(i);
                bindRow(rowView, viewHolder, group);
            }
            return rowView;
        }

        /**
         * A group with a null id is skipped, so a recycled row keeps whatever it showed before.
         */
        private void bindRow(View convertView, final ViewHolder holder, final Group group) {

            if(group.getId() == null)
                return;

            //fill data
            if (group.getName() != null) {
                holder.nameText.setText(group.getName());
            }

            // Builds the state line from the member count and contact count. For example, 12
            // members and 3 contacts give "12 <members_counter> (3 <contacts_counter>)". With 0
            // members and 3 contacts, the result is just the parenthesised contact part with a
            // leading space.
            String nameText = "";

            String membersText = "";
            if (group.getCounters().getMembersCount() != 0) {
                membersText = group.getCounters().getMembersCount() + " " + AppModelManager.getInstance().translate("members_counter");
            }
            if (group.getNumOfContacts() != 0) {
                nameText = membersText + " (" + group.getNumOfContacts() + " " + AppModelManager.getInstance().translate("contacts_counter") + ")";
            } else {
                nameText = membersText;
            }
            // The "managed by" label and dot are made visible only here, when the group's phone
            // number differs from the user's own. They are never hidden again in this method.
            if(!group.getPhoneNumber().equals(Util.getMyPhoneNumber())) {
                holder.pointView.setVisibility(View.VISIBLE);
                holder.manageByText.setVisibility(View.VISIBLE);
                holder.manageByText.setText( AppModelManager.getInstance().translate("managed_by") + " " + group.getScreenNameFormat());
            }

            // Strips one trailing comma. For example, "abc, " trims to "abc," of length 4, and
            // substring(0, 3) gives "abc".
            if (nameText.trim().endsWith(",")) {
                nameText = nameText.substring(0, nameText.trim().length() - 1);
            }

            holder.stateText.setText(nameText);

            // The picture path is appended to the server's web URL. The listener callbacks are all
            // empty, so load results have no effect here.
            ImageLoader.getInstance().displayImage(ServerApi.webUrl + group.getPicture(), holder.pictureView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason fail) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            // Only groups of type 5 show the strip image. The strip is never set back to hidden in
            // this method.
            if(group.getType() == 5) {
                holder.stripView.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Not attached to any search view in this activity. It is reachable only through
         * getFilter.
         */
        private class GroupFilter extends Filter {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();

                if (constraint != null && constraint.length() > 0) {
                    ArrayList<Group> canBeContacts = new ArrayList<Group>();
                    for (int i = 0; i < allGroups.size(); i++) {
                        // getName is called without a null check here, unlike in bindRow.
                        if (allGroups.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            canBeContacts.add(allGroups.get(i));
                        }

                    }
                    filterResults.count = canBeContacts.size();
                    filterResults.values = canBeContacts;
                } else {
                    filterResults.count = allGroups.size();
                    filterResults.values = allGroups;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // Runs on the UI thread. Replacing groups changes what getCount, getItem and
                // getView see. The results' count is not used, because getCount reads groups and
                // still applies the three-row cap.
                groups = (ArrayList) filterResults.values;

                notifyDataSetChanged();
            }
        }

        /**
         * Caches the child views of one inflated row so that binding a recycled row does not
         * repeat the findViewById calls.
         */
        class ViewHolder {
            public TextView nameText;
            public TextView stateText;
            public ImageView pictureView;
            public ImageView stripView;
            public TextView manageByText;
            public ImageView pointView;
        }
    }
}
