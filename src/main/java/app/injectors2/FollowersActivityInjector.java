/*
 * Sets a FollowersActivity's chatRepository field to the given ChatRepository; the static method
 * does the whole injection without any checks.
 */
package app.injectors2;

import com.galvivan.live.gui.activities.broadcast.FollowersActivity;

import app.repositories.ChatRepository;

import injection.MembersInjector;

public final class FollowersActivityInjector implements MembersInjector<FollowersActivity> {
    public static void injectField(FollowersActivity instance, ChatRepository chatRepository) {
        instance.chatRepository = chatRepository;
    }
}
