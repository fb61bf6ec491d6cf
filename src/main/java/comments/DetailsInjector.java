/*
 * Field injection helper that assigns a CommentsRepository directly to a
 * CommentsBottomSheetDialog's commentsRepository field, with no checks.
 */
package comments;

import app.repositories.CommentsRepository;

import injection.MembersInjector;

public final class DetailsInjector implements MembersInjector<CommentsBottomSheetDialog> {

  public static void injectMembers(
      CommentsBottomSheetDialog instance, CommentsRepository commentsRepository) {
    instance.commentsRepository = commentsRepository;
  }

}
