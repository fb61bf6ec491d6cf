/*
 * Sets the liveRepository field of a BroadcastsManagementActivity to the given LiveRepository; the
 * static method does the whole injection without any checks.
 */
package app.injectors2;

import com.galvivan.live.gui.activities.broadcast.BroadcastsManagementActivity;

import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class BroadcastsManagementInjector implements MembersInjector<BroadcastsManagementActivity> {
    public static void injectField(BroadcastsManagementActivity instance, LiveRepository liveRepository) {
        instance.liveRepository = liveRepository;
    }
}
