/*
 * Backs an editable member list in which each row shows a user's name, avatar and a remove button,
 * and the list can be narrowed by a name filter. users is the list shown and allUsers the full
 * list kept for filtering. Both start as the same list object, so sorting acts on the full list
 * until a non-empty filter replaces users with a new list; removals always reach the full list. Every notifyDataSetChanged,
 * including those after a removal or a filter result, first sorts users by name.
 */
package app.live.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivan.live.R;
import com.galvivan.live.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tracing.ClickTracer;

/**
 * This class is responsible of attaching the filtered results to the users.
 * When we call notifyDataSetChanged() the listView will reload the adapter.
 *
 */
public class EditMembersAdapter extends BaseAdapter implements Filterable {

    Context context;

    ArrayList<User> users;
    ArrayList<User> allUsers;

    private final Typeface regularFont;
    private final Typeface italicFont;

    ContactFilter filter;

    public EditMembersAdapter(Context context, ArrayList<User> contacts) {
        this.context = context;
        this.users = contacts;
        this.allUsers = this.users;

        this.italicFont = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Italic.ttf");
        this.regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Regular.ttf");
    }

    static class ContactRowHolder {
        public TextView name;
        public ImageView avatar;
        public ImageView removeButton;
    }

    /**
     * The row's name, avatar and remove listener are cleared first; the row is then bound only when
     * the phone number is non-null. The remove listener is attached only when the number is also
     * neither empty nor the text "null". The state text "non truffle contact" is matched exactly.
     */
    private void bindUser(ContactRowHolder holder, User user, int position) {
        holder.name.setText("");
        holder.avatar.setImageDrawable(null);
        holder.removeButton.setOnClickListener(null);
        if (user.getPhoneNumber() != null) {
            if (user.getName() != null && !user.getName().equals("null")) {
                holder.name.setText(user.getName());
            }

            // Use italic font if not a truffle contact, else regular
            if (user.getState() != null && user.getState().equals("non truffle contact")) {
                holder.name.setTypeface(italicFont);
            } else {
                holder.name.setTypeface(regularFont);
            }

            if (user.getPhoneNumber() != null && !user.getPhoneNumber().equals("null") && !user.getPhoneNumber().equals("")) {
                setRemoveListener(holder, position);
            }

            com.galvivan.live.util.Util.setUserImage(user, holder.avatar, null, 150, false);
        }
    }

    /**
     * The listener captures the position at bind time. Removing the item and calling
     * notifyDataSetChanged makes the list rebind its visible rows, which attaches new listeners
     * with current positions. The try and finally blocks pair ClickTracer.onClickEnter with ClickTracer.onClickExit, so onClickExit runs even
     * when remove throws.
     */
    private void setRemoveListener(ContactRowHolder holder, final int position) {
        holder.removeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    User removed = users.remove(position);
                    if (users != allUsers) {
                        allUsers.remove(removed);
                    }
                    notifyDataSetChanged();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }

    /**
     * Returns the current list itself, which may be the filtered one, not a copy.
     */
    public ArrayList<User> getUsers() {
        return this.users;
    }

    @Override
    public int getCount() {
        // A null users list counts as an empty list.
        if (this.users == null) {
            return 0;
        }
        return this.users.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same instance is reused after that.
        if (this.filter == null) {
            this.filter = new ContactFilter();
        }
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.edit_memebers_contact_row, null);

            ContactRowHolder holder = new ContactRowHolder();
            holder.name = (TextView) v.findViewById(R.id.edit_members_contact_row_name);
            holder.avatar = (ImageView) v.findViewById(R.id.edit_members_contact_row_image);
            holder.removeButton = (ImageView) v.findViewById(R.id.edit_members_contact_row_chat_image);
            v.setTag(holder);
        }

        final User user = users.get(position);
        ContactRowHolder holder = (ContactRowHolder) v.getTag();
        bindUser(holder, user, position);

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        Collections.sort(users, new Comparator<User>() {

            @Override
            public int compare(User lhs, User rhs) {

                int ret = 0;
                try {
                    // Compares rhs to lhs, so names sort in descending order, for example "Zoe"
                    // before "Adam". Users with a null name sort after all named users.
                    if (lhs.getName() == null || rhs.getName() == null) {
                        ret = (lhs.getName() == null ? 1 : 0) - (rhs.getName() == null ? 1 : 0);
                    } else {
                        ret = rhs.getName().compareTo(lhs.getName());
                    }
                } catch (Exception e) {
                    if (com.galvivan.live.util.Util.isDebug()) {
                        e.printStackTrace();
                    }
                }

                return ret;
            }
        });
        super.notifyDataSetChanged();
    }

    private class ContactFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matching is a case-insensitive substring test on the name, so "an" matches "Dana". A
            // null or empty constraint returns the allUsers object itself.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<User> tempList = new ArrayList<User>();
                // search the content in the contact list

                for (int x = 0; x < allUsers.size(); x++) {
                    if (allUsers.get(x).getName() != null && allUsers.get(x).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(allUsers.get(x));
                    }
                }
                results.count = tempList.size();
                results.values = tempList;
            } else {
                results.count = allUsers.size();
                results.values = allUsers;
            }
            return results;
        }

        /**
         * Attaching the filtered result to the contacts.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list and re-sorts it. allUsers changes only when results.values
            // is the allUsers object itself.
            users = (ArrayList<User>) results.values;
            notifyDataSetChanged();
        }
    }

}
