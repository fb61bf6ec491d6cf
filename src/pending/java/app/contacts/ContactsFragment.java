/*
 * Shows the phone's contacts in a sectioned list with pinned headers and lets the user pick some
 * or all of them to invite by SMS. On activity creation, loadContacts reads the stored user list
 * and inserts a divider entry before each new initial letter. The adapter and selectedUsers are
 * shared by item clicks, select-all and the invite button, and updateInviteButton keeps the button
 * in step with the selection count. A filter path runs LoadContactsTask in the background to
 * rebuild displayUsers and sectionIndexes, then installs a new adapter on the main thread.
 * onCreateView must run first, because every handler uses the views it binds.
 */
package app.contacts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.live.adapters.ContactsAdapter;
import app.live.broadcast.AppModelManager;
import app.live.broadcast.AppPreferences;
import tracing.ClickTracer;

import com.galvivan.live.R;
import com.galvivan.live.customviews.listviewfilter.PinnedHeaderListView;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.User;
import com.galvivan.live.util.AnimUtil;
import com.galvivan.live.util.Util;
import com.galvivan.live.util.UtilsV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class ContactsFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View progressView;
    private TextView emptyView;
    private TextView noResultsView;
    private PinnedHeaderListView listView;
    private Button selectAllButton;
    private Button inviteButton;
    /**
     * The current selection. toggleSelectAll replaces this list instead of clearing it, so the
     * adapter is handed the list again after every change.
     */
    private ArrayList<User> selectedUsers = new ArrayList<>();
    /**
     * Rows for the filtered list: one header entry per initial letter, followed by that letter's
     * contacts. LoadContactsTask rebuilds these rows.
     */
    private final ArrayList<User> displayUsers = new ArrayList<>();
    /**
     * Positions in displayUsers where the header entries sit.
     */
    private final ArrayList<Integer> sectionIndexes = new ArrayList<>();
    private ContactsAdapter adapter;
    /**
     * allUsers is the stored contact list, and filteredUsers is the list with dividers that
     * loadContacts builds from it once.
     */
    private ArrayList<User> allUsers, filteredUsers;
    private boolean hasSelection = false;
    /**
     * Records whether the last toggle selected everyone; it decides both the button label and what
     * the next toggle does.
     */
    private boolean allSelected = false;

    /**
     * Requires allUsers to be loaded. Selecting all copies allUsers into a new list, so later
     * changes to the selection leave allUsers untouched; unselecting clears the list in place.
     * Both branches pass the list to the adapter and relabel the button with the opposite action.
     */
    private void toggleSelectAll()
    {
        if (allSelected)
        {
            allSelected = false;

            if (selectedUsers != null)
            {
                selectedUsers.clear();
            }

            if (adapter != null)
            {
                adapter.setSelectedUsers(selectedUsers);
            }

            selectAllButton.setText(AppModelManager.getInstance().translate("phone_contacts_select_all_button"));
        }
        else
        {
            allSelected = true;
            selectedUsers = new ArrayList<>(allUsers);

            if (adapter != null)
            {
                adapter.setSelectedUsers(selectedUsers);
            }

            selectAllButton.setText(AppModelManager.getInstance().translate("phone_contacts_unselect_all_button"));
        }

        updateInviteButton();
    }

    /**
     * Case-insensitive prefix filter on contact names, run by the Filter framework; an empty
     * constraint returns the whole allUsers list.
     */
    public class ContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the constraint and each name are lower-cased with the default locale, so the
            // match ignores case; for example, "an" matches "Anna".
            constraint = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults filterResults = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<User> foundFilters = new ArrayList<>();
                synchronized (this) {
                    for (User item : allUsers) {
                        if (item.getName().toLowerCase(Locale.getDefault()).startsWith(constraint.toString())) {
                            foundFilters.add(item);
                        }
                    }
                    //set the Filtered result to return
                    filterResults.count = foundFilters.size();
                    filterResults.values = foundFilters;
                }
            } else {
                synchronized (this) {
                    filterResults.count = allUsers.size();
                    // The unfiltered case returns allUsers itself rather than a copy; the task
                    // copies it before removing and sorting.
                    filterResults.values = allUsers;
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. performFiltering always stores an ArrayList<User> in
            // results.values, which makes this cast hold. The method then updates the index bar
            // and rebuilds the rows in the background.
            ArrayList<User> filteredArrayNames = (ArrayList<User>) results.values;
            updateIndexBar(constraint.toString());
            LoadContactsTask task = new LoadContactsTask();
            task.execute(filteredArrayNames);
        }
    }

    private void updateIndexBar(String filterText) {
        // hide the index bar while a filter text is applied
        if (filterText == null || filterText.length() <= 0) {
            listView.setIndexBarVisibility(true);
        } else {
            listView.setIndexBarVisibility(false);
        }
    }

    /**
     * Creates the adapter over displayUsers and sectionIndexes, attaches the inflated preview view
     * to the list, and registers the adapter as the list's scroll listener.
     */
    private void setupAdapter() {
        adapter = new ContactsAdapter(this, getActivity(), displayUsers, sectionIndexes);

        listView.setAdapter(adapter);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(
                R.layout.preview_view, listView, false);
        listView.setPreviewView(header);

        listView.setOnScrollListener(adapter);
    }

    /**
     * Orders users by name, ignoring case. A null user or a null name counts as an empty string,
     * so such entries sort first.
     */
    public class ContactNameComparator implements Comparator<User> {

        @Override
        public int compare(User lhs, User rhs) {
            String str = "";
            if (rhs != null && rhs.getName() != null) {
                str = rhs.getName();
            }
            String str1 = "";
            if (lhs != null && lhs.getName() != null) {
                str1 = lhs.getName();
            }
            return str1.compareToIgnoreCase(str);
        }
    }

    /**
     * Rebuilds displayUsers and sectionIndexes off the main thread from the list it is given, then
     * shows the list, the empty state or the progress state. Each show helper makes exactly one of
     * the three views visible.
     */
    private class LoadContactsTask extends AsyncTask<ArrayList<User>, Void, Void> {

        private void showList(View listView, View progressView,
                              View headerView) {
            listView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
        }

        private void showEmpty(View listView, View progressView,
                               View headerView) {
            listView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
        }

        private void showProgress(View listView, View progressView,
                                  View headerView) {
            listView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(ArrayList<User>... params) {
            // The rows are rebuilt from scratch on every run.
            displayUsers.clear();
            sectionIndexes.clear();
            // A copy, so allUsers, which the filter may be reading on its own thread, is left as is.
            ArrayList<User> list = new ArrayList<>(params[0]);
            // Removes from the list shown every contact whose phone number is in the excluded-number
            // table. Decrementing i after a removal re-checks the entry that shifted into that index.
            for (int i = 0; i < list.size(); i++) {
                if (list.size() > i) {
                    if (AppDatabase.getInstance().excludedNumberDao().contains(list.get(i).getPhoneNumber())) {
                        list.remove(i);
                        i--;
                    }
                }
            }

            if (list.size() > 0) {
                // Sorting happens in place, on the copy.
                Collections.sort(list, new ContactNameComparator());
                String prev = "";
                for (User user : list) {
                    // A contact with a null name is filed under "#", and a null phone number
                    // becomes an empty string.
                    String name = user.getName() == null ? "#" : user
                            .getName();
                    String phone = user.getPhoneNumber() == null ? "" : user
                            .getPhoneNumber();
                    User sectionUser;
                    // The header entry carries the first letter in upper case, so "Bob" and "bea"
                    // both get the header "B"; an empty name gets an empty header name.
                    if (!name.equals("")) {
                        sectionUser = User.newUser("", "");
                        sectionUser.setName(name.substring(0, 1)
                                .toUpperCase(Locale.getDefault()));
                        sectionUser.setPhoneNumber(phone);
                    } else {
                        sectionUser = User.newUser("", "");
                        sectionUser.setName(name);
                        sectionUser.setPhoneNumber(phone);
                    }
                    // A header is emitted only when the initial changes. Because the list was
                    // sorted case-insensitively, contacts with the same letter in either case end
                    // up under one header.
                    if (!prev.equals(sectionUser.getName())) {
                        displayUsers.add(sectionUser);
                        displayUsers.add(user);
                        sectionIndexes.add(displayUsers.indexOf(sectionUser));
                        prev = sectionUser.getName();
                    } else {
                        displayUsers.add(user);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing is updated if the task was cancelled or the fragment has left its activity. An
            // empty result shows the empty text and the no-results text; otherwise a new adapter is
            // installed, and the current selection and invite count are applied to it.
            if (!isCancelled() && isAdded()) {
                if (displayUsers.size() <= 0) {
                    showEmpty(listView, progressView, emptyView);
                    noResultsView.setVisibility(View.VISIBLE);
                } else {
                    noResultsView.setVisibility(View.GONE);
                    setupAdapter();
                    showList(listView, progressView, emptyView);
                    refreshSelection();
                    updateInviteButton();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground and shows the progress view in place
            // of the list.
            showProgress(listView, progressView, emptyView);
            super.onPreExecute();
        }

    }

    /**
     * Passes the selection to the adapter only when something is selected; an empty selection
     * leaves the adapter unchanged.
     */
    private void refreshSelection()
    {
        if (selectedUsers != null && selectedUsers.size() > 0)
        {

            if (adapter != null)
            {
                adapter.setSelectedUsers(selectedUsers);
            }
        }
    }

    /**
     * Empties the selection, re-creates the adapter through loadContacts, which reuses the lists
     * it built earlier, resets the invite count to zero and clears the select-all state.
     */
    public void clearSelection()
    {
        if (selectedUsers != null)
        {
            selectedUsers.clear();
            loadContacts();
            updateInviteButton();
            allSelected = false;

        }

    }

    /**
     * Sends one SMS to every selected number and then clears the selection; an empty selection
     * does nothing.
     */
    private void inviteSelected()
    {

        if (selectedUsers != null && selectedUsers.size() > 0)
        {
            sendInviteSms(selectedUsers);
            clearSelection();
        }
    }

    /**
     * Builds the list only once. When allUsers and filteredUsers are both unset it reads the
     * stored list; later calls go straight to re-creating the adapter. If the stored list is null,
     * the progress view stays visible and no adapter is set.
     */
    private void loadContacts()
    {
        if (allUsers == null && filteredUsers == null)
        {
            allUsers = AppPreferences.getInstance().getUserList("11124");

            if (allUsers == null)
            {
                progressView.setVisibility(View.VISIBLE);
            }
            else
            {
                if (allUsers.size() > 0)
                {
                    progressView.setVisibility(View.GONE);
                    noResultsView.setVisibility(View.GONE);

                    filteredUsers = new ArrayList<>();
                    // Each contact's first character, upper-cased, is compared with the current
                    // section letter, and a change inserts a divider entry before that contact.
                    // Example: Anna, Alan, Ben gives [A], Anna, Alan, [B], Ben. Names must be
                    // non-null and non-empty on this path.
                    String prev = allUsers.get(0).getName().substring(0, 1).toUpperCase();
                    User sectionUser = User.newUser("", "");
                    sectionUser.setName(prev);
                    sectionUser.setDivider(true);
                    filteredUsers.add(sectionUser);
                    for (int i = 0; i < allUsers.size(); i++)
                    {
                        User user = allUsers.get(i);
                        if (user.getName().substring(0, 1).toUpperCase().equals(prev))
                        {
                            filteredUsers.add(user);
                        }
                        else
                        {
                            sectionUser = User.newUser("", "");
                            sectionUser.setName(user.getName().substring(0, 1).toUpperCase());
                            sectionUser.setDivider(true);
                            filteredUsers.add(sectionUser);
                            filteredUsers.add(user);
                            prev = user.getName().substring(0, 1).toUpperCase();
                        }
                    }
                }
            }
        }

        if (filteredUsers != null)
        {
            // Dividers on this path are marked through setDivider rather than recorded in
            // sectionIndexes.
            adapter = new ContactsAdapter(this, getActivity(), filteredUsers, sectionIndexes);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Joins the phone numbers with semicolons, so numbers A and B give "A;B". It then opens an SMS
     * to all of them with the translated invite body followed by the user's invite link.
     */
    private void sendInviteSms(ArrayList<User> users)
    {
        StringBuilder sb = new StringBuilder();
        for (User u : users)
        {
            sb.append(u.getPhoneNumber() + ";");
        }

        // An empty user list builds nothing, so no SMS is sent.
        if (sb.length() > 0)
        {
            sb.deleteCharAt(sb.lastIndexOf(";"));
            UtilsV2.sendSmsTo(requireActivity(), sb.toString(), AppModelManager.getInstance().translate("sms_invite_body") + " " + Util.getMyUser().getExtraFlags().get("invitelink"));
        }
    }

    /**
     * Sets the translated labels; the invite label shows "(0)" until updateInviteButton replaces
     * the count.
     */
    private void updateTexts()
    {
        selectAllButton.setText(AppModelManager.getInstance().translate("phone_contacts_select_all_button"));
        inviteButton.setText(AppModelManager.getInstance().translate("contacts_invite_button") + " (0)");
        noResultsView.setText(AppModelManager.getInstance().translate("chat_main_no_search_results"));
    }

    /**
     * Shows the selection count in the invite label, for example "(3)". The button is enabled, in
     * the normal colour, only when at least one contact is selected.
     */
    private void updateInviteButton()
    {
        if (selectedUsers != null)
        {
            String s = "(" + selectedUsers.size() + ")";
            inviteButton.setText(AppModelManager.getInstance().translate("contacts_invite_button") + " " + s);

            if (selectedUsers != null && selectedUsers.size() > 0)
            {
                inviteButton.setEnabled(true);
                inviteButton.setTextColor(getActivity().getResources().getColor(R.color.black_9));
            }
            else
            {
                inviteButton.setEnabled(false);
                inviteButton.setTextColor(getActivity().getResources().getColor(R.color.button_disabled));
            }
        }
    }

    /**
     * Loads the contacts once the host activity exists, after onCreateView has bound the views
     * that loadContacts uses.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadContacts();
    }

    /**
     * Inflates the layout, binds the views and wires the buttons. Each click handler is wrapped in
     * ClickTracer enter and exit calls inside try/finally, so the exit is recorded even if the
     * handler throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.phone_contacts_fragment,
                container, false);
        listView = (PinnedHeaderListView) view
                .findViewById(R.id.mainListView);
        progressView = view
                .findViewById(R.id.phone_contacts_progressbar);
        emptyView = (TextView) view
                .findViewById(R.id.phone_contacts_empty_textview);

        selectAllButton = (Button) view.findViewById(R.id.phone_contacts_select_all_button);
        inviteButton = (Button) view.findViewById(R.id.phone_contacts_invite_button);
        noResultsView = (TextView) view.findViewById(R.id.phone_contacts_no_search_results);


        listView.setOnItemClickListener(this);

        inviteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClickTracer.onClickEnter(v);
                try
                {
                    inviteSelected();
                }
                finally
                {
                    ClickTracer.onClickExit();
                }
            }
        });

        selectAllButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClickTracer.onClickEnter(v);
                try
                {
                    toggleSelectAll();
                }
                finally
                {
                    ClickTracer.onClickExit();
                }
            }
        });

        AnimUtil.buttonClickAlpha(inviteButton);
        AnimUtil.buttonClickAlpha(selectAllButton);
        updateTexts();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        ClickTracer.onItemClickEnter(view, position);
        try
        {
            if (parent.getAdapter() != null)
            {
                // Rows of view type 1 are ignored; tapping any other row toggles that contact in
                // the selection.
                if (parent.getAdapter().getItemViewType(position) != 1)
                {
                    User item = (User) parent.getAdapter().getItem(position);
                    boolean removeUser = false;
                    // A contact that is already selected, matched by an equal phone number, is
                    // removed. Selected entries with a null number never match.
                    for (int i = 0; i < selectedUsers.size(); i++)
                    {
                        if (selectedUsers.get(i).getPhoneNumber() != null)
                        {
                            if (selectedUsers.get(i).getPhoneNumber().equals(item.getPhoneNumber()))
                            {
                                selectedUsers.remove(i);
                                removeUser = true;
                                break;
                            }
                        }
                    }

                    // Divider rows are never added to the selection.
                    if (!removeUser && !item.isDivider())
                    {
                        selectedUsers.add(item);
                    }

                    hasSelection = selectedUsers.size() > 0;

                    // The adapter receives the same list so it can mark the selected rows, and the
                    // invite count is refreshed.
                    if (adapter != null)
                    {
                        adapter.setSelectedUsers(selectedUsers);
                    }
                    updateInviteButton();


                }
            }
        }
        finally
        {
            ClickTracer.onItemClickExit();
        }
    }

}
