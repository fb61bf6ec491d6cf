/*
 * Field injection helper that sets a ChoosePackDialog's ppmCallRepository field to the supplied
 * PPMCallRepository, overwriting any prior value.
 */
package valnenex.dialogs;

import app.repositories.PPMCallRepository;

import injection.MembersInjector;

public final class ChoosePackDialogInjector implements MembersInjector<ChoosePackDialog> {

  public static void injectMembers(
      ChoosePackDialog instance, PPMCallRepository ppmCallRepository) {
    instance.ppmCallRepository = ppmCallRepository;
  }

}
