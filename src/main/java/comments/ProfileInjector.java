/*
 * Field injection helper: injectMembers assigns the given LiveRepository straight onto a
 * CommentReactionAdapter's liveRepository field.
 */
package comments;

import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class ProfileInjector implements MembersInjector<CommentReactionAdapter> {

    public static void injectMembers(CommentReactionAdapter instance, LiveRepository liveRepository) {
        instance.liveRepository = liveRepository;
    }

}
