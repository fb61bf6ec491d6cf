/*
 * Stores the given LiveRepository in a LiveSearchActivity's presenter field; the static method
 * does the whole injection without any checks.
 */
package app.injectors2;

import com.galvivan.live.gui.activities.broadcast.LiveSearchActivity;

import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class LiveSearchActivityInjector implements MembersInjector<LiveSearchActivity> {
    public static void injectField(LiveSearchActivity instance, LiveRepository liveRepository) {
        instance.presenter = liveRepository;
    }
}
