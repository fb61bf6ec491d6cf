/*
 * Lists contacts with a name, an avatar, a new-contact badge and a chat button, and narrows them
 * by name through Filterable. allUsers holds the full list and users holds what is shown.
 * ContactFilter computes matches on the filter's worker thread and swaps users when the results
 * are published. Tapping a chat button opens the stored chat for that phone number, or asks the
 * server to create one, stores it locally and opens it.
 */
package app.live.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.JsonResponseHandler;
import app.api.ServerApi;

import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.User;
import com.galvivan.live.util.AnimUtil;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.Util;

import cz.msebera.android.httpclient.Header;

import gui.chat.actions.ActivityNavigator;

import java.util.ArrayList;

import org.json.JSONObject;

public class ContactsAdapter2 extends BaseAdapter implements Filterable {

    Activity activity;
    Context context;
    ArrayList<User> users;
    /**
     * Starts as the same list as users. Filtering never modifies it and only replaces users, so it
     * keeps every contact passed in.
     */
    ArrayList<User> allUsers;
    ContactFilter filter;
    private Typeface italicFont;
    private Typeface regularFont;

    public ContactsAdapter2(Activity activity, Context c, ArrayList<User> users) {
        this.context = c;
        this.activity = activity;
        this.users = users;
        this.allUsers = users;

        // Both typefaces are loaded once per adapter, so getView can switch them per row without
        // reading assets again.
        italicFont = Typeface.createFromAsset(c.getAssets(), "fonts/" + "Nunito-Italic.ttf");
        regularFont = Typeface.createFromAsset(c.getAssets(), "fonts/" + "Nunito-Regular.ttf");
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position in the current filtered list, so it changes when the filter
        // changes.
        return i;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter();
        }
        return filter;
    }

    private class ContactFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Case-insensitive substring match on the name; users with a null name never match a
            // non-empty query. E.g. "an" matches "Anna" and "Dan". An empty or null constraint
            // restores allUsers.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<User> filterList = new ArrayList<>();
                for (int i = 0; i < allUsers.size(); i++) {
                    if (allUsers.get(i).getName() != null
                            && allUsers.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(allUsers.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = allUsers.size();
                results.values = allUsers;
            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the filter result and redraws; allUsers is untouched.
            users = (ArrayList<User>) results.values;
            notifyDataSetChanged();
        }
    }

    static class ContactViewHolder {
        public TextView nameView;
        public ImageView avatar;
        public ImageView chatButton;
        public ImageView newContactIcon;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        ContactViewHolder holder;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.truffle_contact_row, null);
            holder = new ContactViewHolder();
            holder.nameView = (TextView) rowView.findViewById(R.id.truffle_contact_row_name);
            holder.avatar = (ImageView) rowView.findViewById(R.id.truffle_contact_row_image);
            holder.chatButton = (ImageView) rowView.findViewById(R.id.truffle_contact_row_chat_image);
            holder.newContactIcon = (ImageView) rowView.findViewById(R.id.ivNewContact);
            rowView.setTag(holder);
        }

        // Read from the tag on every call, so new and recycled rows take the same path.
        holder = (ContactViewHolder) rowView.getTag();
        final User user = users.get(i);
        // Only users with a phone number are bound; for any other user the name, badge, avatar
        // and chat listener are cleared.
        if (user.getPhoneNumber() != null) {
            // The literal string "null" is treated as no name, and the text is cleared.
            if (user.getName() != null && !user.getName().equals("null")) {
                holder.nameView.setText(user.getName());
            } else {
                holder.nameView.setText("");
            }

            // Reset first, then shown when isNew() is 1, so a recycled row does not keep another
            // contact's badge.
            holder.newContactIcon.setVisibility(View.GONE);
            if (user.isNew() == 1) {
                holder.newContactIcon.setVisibility(View.VISIBLE);
            }

            // Contacts that are not app users are shown in italics
            if ((user.getState() != null && user.getState().equals("non truffle contact"))) {
                holder.nameView.setTypeface(italicFont);
            } else {
                holder.nameView.setTypeface(regularFont);
            }

            // A listener is attached only when the phone number is neither "null" nor empty.
            if ((user.getPhoneNumber() != null && !user.getPhoneNumber().equals("null") && !user.getPhoneNumber().equals(""))) {
                bindChatButton(holder, user);

                AnimUtil.buttonClickAlpha(holder.chatButton);
            } else {
                holder.chatButton.setOnClickListener(null);
            }

            Util.setUserImage(user, holder.avatar, null, 150, false);
        } else {
            holder.nameView.setText("");
            holder.newContactIcon.setVisibility(View.GONE);
            holder.avatar.setImageDrawable(null);
            holder.chatButton.setOnClickListener(null);
        }

        return rowView;
    }

    private void bindChatButton(final ContactViewHolder holder, final User user) {
        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keyboard hiding is posted so it runs after the current click handling.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(holder.chatButton.getWindowToken(), 0);
                    }
                });

                // A chat already stored locally for this phone number is opened directly, with no
                // server call.
                Chat existingChat = AppDatabase.getDatabase().getUserDao().getChatByPhone(user.getPhoneNumber());
                if (existingChat == null) {
                    ServerApi.createChat(user.getPhoneNumber(), user.getName(), new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            try {
                                // Every key read here must be present or a JSONException ends the
                                // handler. Any exception is swallowed and printed only in debug
                                // builds, so no chat opens.
                                boolean isSuccess = response.getBoolean("isSuccess");
                                String status = response.getString("status");
                                String errorCode = response.getString("errorCode");
                                String value = response.getString("value");
                                // Requires isSuccess and a non-empty value. The chat is named
                                // after the contact, added locally under the phone number, then
                                // opened.
                                if (isSuccess && !value.equals("")) {
                                    String jsonChat = response.getJSONObject("value").toString();
                                    Chat chat = GsonHelper.getFullGsonSerializer().fromJson(jsonChat, Chat.class);
                                    chat.setName(user.getName());
                                    Util.addNewIndividualChat(chat, user.getPhoneNumber());
                                    ActivityNavigator.getSharedInstance().openChatInner(activity, chat.getId(), null, null, null, null, null);
                                }
                            } catch (Exception exception) {
                                if (Util.isDebug()) exception.printStackTrace();
                            }
                        }
                    });
                } else {
                    ActivityNavigator.getSharedInstance().openChatInner(activity, existingChat.getId(), null, null, null, null, null);
                }

            }
        });
    }

}
