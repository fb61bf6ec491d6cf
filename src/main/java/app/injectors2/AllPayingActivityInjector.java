/*
 * Sets an AllPayingActivity's chatRepository field to the given ChatRepository; the static method
 * does the whole injection without any checks.
 */
package app.injectors2;

import com.galvivan.live.gui.activities.broadcast.AllPayingActivity;

import app.repositories.ChatRepository;

import injection.MembersInjector;

public final class AllPayingActivityInjector implements MembersInjector<AllPayingActivity> {
    public static void injectField(AllPayingActivity instance, ChatRepository chatRepository) {
        instance.chatRepository = chatRepository;
    }
}
