/*
 * Stores the given DonationsRepository into the donationsRepository field of a DonatorsViewModel,
 * overwriting any earlier reference in that field.
 */
package viewmodel;

import app.repositories.DonationsRepository;

import app.inject.DonatorsViewModel;
import injection.MembersInjector;

public final class DonatorsViewModelMembersInjector implements MembersInjector<DonatorsViewModel> {
  public static void injectDonationsRepository(DonatorsViewModel instance,
      DonationsRepository donationsRepository) {
    instance.donationsRepository = donationsRepository;
  }
}
