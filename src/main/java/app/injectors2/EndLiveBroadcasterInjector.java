/*
 * Sets the liveRepository field of a TruffleLiveEndLiveBroadcasterActivity to the given
 * LiveRepository; the static method does the whole injection and checks neither argument.
 */
package app.injectors2;

import com.galvivan.live.gui.activities.broadcast.TruffleLiveEndLiveBroadcasterActivity;

import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class EndLiveBroadcasterInjector implements MembersInjector<TruffleLiveEndLiveBroadcasterActivity> {
    public static void injectField(TruffleLiveEndLiveBroadcasterActivity instance,
                                   LiveRepository liveRepository) {
        instance.liveRepository = liveRepository;
    }
}
