/*
 * Looks up users on the server by a query and lists them, opening a profile when one is tapped.
 * onStart passes the static query to searchUsers, which clears the list and calls
 * ServerApi.findUser. Each result uses the local user record if one exists, and is otherwise built
 * from the server fields. The users list backs a ContactsAdapter2 that is created on the first
 * response and notified of changes after that.
 */
package app.chatsearch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.live.broadcast.AppModelManager;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.User;
import com.galvivan.live.util.Util;

import cz.msebera.android.httpclient.Header;

import tracing.ClickTracer;

import app.api.JsonResponseHandler;
import app.api.ServerApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.live.adapters.ContactsAdapter2;

import gui.chat.actions.ActivityNavigator;

public class ContactSearchFragment extends Fragment {
    private ListView listView;

    private TextViewFontNunitoRegular emptyView;
    /**
     * Static, so it is shared by all instances; ChatMainFragment sets it, and onStart passes it to searchUsers.
     */
    static String query;
    /**
     * Backing list given to ContactsAdapter2 by reference; clearUsers empties it and each response
     * appends to it.
     */
    final ArrayList<User> users = new ArrayList<>();
    /**
     * Incremented by each searchUsers call; a response whose number no longer matches is ignored.
     */
    private int searchGeneration;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_chat_search_new_users_fragment, container, false);
        bindViews(rootView);

        emptyView.setText(AppModelManager.getInstance().translate("chat_main_no_search_results"));


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View rootView, final int pos, long id) {
                ClickTracer.start(rootView, pos);
                try {
                    final User user = (User) parent.getAdapter().getItem(pos);

                    // Users who exist only on the server are saved locally before the profile
                    // opens, so later phone lookups find them.
                    if (AppDatabase.getDatabase().getNotificationDao().getUserByPhone(user.getPhoneNumber()) == null) {
                        AppDatabase.getDatabase().getNotificationDao().insertUser(user);
                    }

                    ActivityNavigator.getSharedInstance().openProfileFromUser((AppCompatActivity) ContactSearchFragment.this.getActivity(), user.getPhoneNumber(), user.getName(), user.getGender(), "", false, -1, false, false, null, user.getStatus());

                    // Any View in the window works as the token source; emptyView is used here.
                    hideKeyboard(emptyView);

                } finally {
                    ClickTracer.stop();
                }

            }
        });


        return rootView;
    }

    private void bindViews(View rootView) {
        emptyView = rootView.findViewById(R.id.tvNoSearchResults);
        listView = rootView.findViewById(R.id.lvContacts);
    }

    @Override
    public void onStart() {
        super.onStart();
        searchUsers(query);

    }


    /**
     * Posted through a Handler on the calling thread's looper, so the keyboard hides after the
     * current click handling has finished.
     */
    public void hideKeyboard(final View v) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Assumes the fragment is still attached when the runnable runs, since
                // getActivity() is dereferenced.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

    }

    /**
     * Clears old results first so that rows from two queries never mix.
     */
    public void searchUsers(String searchQuery) {
        final int generation = ++searchGeneration;

        if (isAdded()){

            requireActivity().runOnUiThread(() -> clearUsers());
        }
        ServerApi.findUser(searchQuery, new JsonResponseHandler(getActivity(), true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (generation != searchGeneration) {
                    return;
                }
                try {
                    // The response must have a "value" array; if it is missing, the exception is
                    // caught below and the list stays empty.
                    JSONArray array = response.getJSONArray("value");
                    JSONObject jsonUser;
                    for (int i = 0; i < array.length(); i++) {
                        jsonUser = array.getJSONObject(i);
                        // A stored user keeps its local name; otherwise one is built from the
                        // server's phone, name, international format and picture.
                        User user = AppDatabase.getDatabase().getNotificationDao().getUserByPhone(jsonUser.getString("phoneNumber"));
                        if (user == null) {
                            user = User.newUser(jsonUser.getString("phoneNumber"), "");
                            // Server-only names get a "~" prefix, so "Sam" shows as "~Sam".
                            user.setName("~" + jsonUser.getString("name") );

                            user.setInternationalFormat( jsonUser.getString("internationalFormat"));
                            user.setPicture(jsonUser.getString("picture"));


                        }
                        users.add(user);
                    }
                    // The first response binds a new adapter over users; later responses only
                    // notify the existing adapter.
                    if (listView.getAdapter() == null) {
                        ContactsAdapter2 contactsAdapter2 = new ContactsAdapter2(getActivity(), getActivity(), users);
                        listView.setAdapter(contactsAdapter2);
                    } else {
                        if (isAdded()){

                            requireActivity().runOnUiThread(() -> refreshAdapter());
                        }

                    }
                } catch (Exception ex) {
                    // Parsing errors are swallowed, and the stack trace is printed only when
                    // Util.isDebug() is true.
                    if (Util.isDebug())
                        ex.printStackTrace();
                }
            }

            private void refreshAdapter() {
                ((ContactsAdapter2) listView.getAdapter()).notifyDataSetChanged();
            }
        });
    }
    /**
     * Notifies the adapter only if one exists, because the list has no adapter before the first
     * response.
     */
    private void clearUsers() {

        users.clear();
        if(listView.getAdapter() !=null)
            ((ContactsAdapter2) listView.getAdapter()).notifyDataSetChanged();
    }
}
