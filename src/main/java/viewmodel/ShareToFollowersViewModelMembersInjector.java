/*
 * Stores the given UserSupportersRepository into the userSupportersRepository field of a
 * ShareToFollowersViewModel; calling it again replaces the earlier reference with the new one.
 */
package viewmodel;

import app.repositories.UserSupportersRepository;

import app.inject.ShareToFollowersViewModel;
import injection.MembersInjector;

public final class ShareToFollowersViewModelMembersInjector implements MembersInjector<ShareToFollowersViewModel> {
  public static void injectUserSupportersRepository(ShareToFollowersViewModel instance,
      UserSupportersRepository userSupportersRepository) {
    instance.userSupportersRepository = userSupportersRepository;
  }
}
