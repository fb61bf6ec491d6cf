/*
 * Stores the given UserSupportersRepository into the userSupportersRepository field of a
 * CreditLogViewModel, replacing any reference the field already held.
 */
package viewmodel;

import app.repositories.UserSupportersRepository;

import app.inject.CreditLogViewModel;
import injection.MembersInjector;

public final class CreditLogViewModelMembersInjector implements MembersInjector<CreditLogViewModel> {
  public static void injectUserSupportersRepository(CreditLogViewModel instance,
      UserSupportersRepository userSupportersRepository) {
    instance.userSupportersRepository = userSupportersRepository;
  }
}
