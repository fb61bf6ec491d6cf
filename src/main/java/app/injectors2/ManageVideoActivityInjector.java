/*
 * Sets a ManageVideoActivity's liveRepository field to the given LiveRepository; the static method
 * does the whole injection without any checks.
 */
package app.injectors2;

import com.galvivan.live.gui.activities.broadcast.ManageVideoActivity;

import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class ManageVideoActivityInjector implements MembersInjector<ManageVideoActivity> {
    public static void injectField(ManageVideoActivity instance, LiveRepository liveRepository) {
        instance.liveRepository = liveRepository;
    }
}
