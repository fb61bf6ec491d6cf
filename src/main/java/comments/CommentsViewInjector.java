/*
 * Field injection helper: injectMembers writes the given CommentsRepository into a
 * CommentsSectionView's commentsRepository field, overwriting any earlier value.
 */
package comments;

import com.galvivan.live.comments.CommentsSectionView;

import app.repositories.CommentsRepository;

import injection.MembersInjector;

public final class CommentsViewInjector implements MembersInjector<CommentsSectionView> {

  public static void injectMembers(
      CommentsSectionView instance, CommentsRepository commentsRepository) {
    instance.commentsRepository = commentsRepository;
  }

}
