/*
 * Field injection helper: injectMembers writes the given UserRepository into a
 * ValneNexChatDialog's userRepository field.
 */
package valnenex.dialogs;

import app.repositories.UserRepository;

import injection.MembersInjector;

public final class ValneNexChatDialogInjector implements MembersInjector<ValneNexChatDialog> {

    public static void injectMembers(ValneNexChatDialog instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

}
