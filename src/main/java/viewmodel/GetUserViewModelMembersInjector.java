/*
 * Stores the given UserRepository into the userRepository field of a GetUserViewModel, overwriting
 * any reference the field held before.
 */
package viewmodel;

import app.repositories.UserRepository;

import app.inject.GetUserViewModel;
import injection.MembersInjector;

public final class GetUserViewModelMembersInjector implements MembersInjector<GetUserViewModel> {
  public static void injectUserRepository(GetUserViewModel instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
