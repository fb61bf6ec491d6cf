/*
 * Field injection helper: injectMembers stores the given UserRepository in a
 * SetPaymentMethodActivity's userRepository field, replacing whatever value was there before.
 */
package app.credits.inject;

import com.galvivan.live.gui.activities.credits.SetPaymentMethodActivity;

import app.repositories.UserRepository;

import injection.MembersInjector;

public final class SetPaymentMethodInjector implements MembersInjector<SetPaymentMethodActivity> {

  public static void injectMembers(
      SetPaymentMethodActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

}
