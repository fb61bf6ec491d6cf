/*
 * Member injector for ProfileFragment. Its static helpers write the given repositories directly
 * into the fragment's liveRepository and userRepository fields.
 */
package app.contacts;

import injection.MembersInjector;
import app.repositories.LiveRepository;
import app.repositories.UserRepository;

public final class ContactStateInjector implements MembersInjector<ProfileFragment> {

    public static void assignSessionState(ProfileFragment instance, LiveRepository holder) {
        instance.liveRepository = holder;
    }

    public static void assignTransform(ProfileFragment instance, UserRepository localizations) {
        instance.userRepository = localizations;
    }
}
