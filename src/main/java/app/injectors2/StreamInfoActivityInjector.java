/*
 * Sets a StreamInfoActivity's liveRepository field to the given LiveRepository; the static method
 * does the whole injection without any checks.
 */
package app.injectors2;

import com.galvivan.live.gui.activities.broadcast.StreamInfoActivity;

import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class StreamInfoActivityInjector implements MembersInjector<StreamInfoActivity> {
    public static void injectField(StreamInfoActivity instance, LiveRepository repository) {
        instance.liveRepository = repository;
    }
}
