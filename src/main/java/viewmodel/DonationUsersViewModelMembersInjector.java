/*
 * Stores the given DonationsRepository into the donationsRepository field of a
 * DonationUsersViewModel, overwriting whatever reference the field held before.
 */
package viewmodel;

import app.repositories.DonationsRepository;

import app.inject.DonationUsersViewModel;
import injection.MembersInjector;

public final class DonationUsersViewModelMembersInjector implements MembersInjector<DonationUsersViewModel> {
  public static void injectDonationsRepository(DonationUsersViewModel instance,
      DonationsRepository donationsRepository) {
    instance.donationsRepository = donationsRepository;
  }
}
