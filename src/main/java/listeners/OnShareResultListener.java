/*
 * Receives the users picked in the share dialog.
 */
package listeners;

import com.galvivan.live.models.User;

import java.util.ArrayList;

public interface OnShareResultListener {
    void onUsersSelected(ArrayList<User> selectedUsers);
}
