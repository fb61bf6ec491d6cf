/*
 * Stores the given CreditsRepository into the creditsRepository field of a DonationsViewModel,
 * overwriting any reference the field held before.
 */
package viewmodel;

import app.repositories.CreditsRepository;

import app.inject.DonationsViewModel;
import injection.MembersInjector;

public final class DonationsViewModelMembersInjector implements MembersInjector<DonationsViewModel> {
  public static void injectCreditsRepository(DonationsViewModel instance,
      CreditsRepository creditsRepository) {
    instance.creditsRepository = creditsRepository;
  }
}
