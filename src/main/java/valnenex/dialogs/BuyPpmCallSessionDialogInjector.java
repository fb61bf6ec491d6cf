/*
 * Field injection helper: injectMembers assigns the given PPMCallRepository to a
 * BuyPpmCallSessionDialog's ppmCallRepository field, with no validation.
 */
package valnenex.dialogs;

import app.repositories.PPMCallRepository;

import injection.MembersInjector;

public final class BuyPpmCallSessionDialogInjector implements MembersInjector<BuyPpmCallSessionDialog> {

  public static void injectMembers(
      BuyPpmCallSessionDialog instance, PPMCallRepository ppmCallRepository) {
    instance.ppmCallRepository = ppmCallRepository;
  }

}
