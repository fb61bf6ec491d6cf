/*
 * Stores the given UserRepository into the userRepository field of a ShareToChatsViewModel,
 * overwriting whatever reference that field held before.
 */
package viewmodel;

import app.repositories.UserRepository;

import app.inject.ShareToChatsViewModel;
import injection.MembersInjector;

public final class ShareToChatsViewModelMembersInjector implements MembersInjector<ShareToChatsViewModel> {
  public static void injectUserRepository(ShareToChatsViewModel instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
