/*
 * Sets the liveRepository field of an ActivityWheelSettings to the given LiveRepository; the
 * static method does the whole injection without any checks.
 */
package app.injectors2;

import com.galvivan.live.gui.activities.broadcast.ActivityWheelSettings;

import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class ActivityWheelSettingsInjector implements MembersInjector<ActivityWheelSettings> {
    public static void injectField(ActivityWheelSettings instance, LiveRepository liveRepository) {
        instance.liveRepository = liveRepository;
    }
}
