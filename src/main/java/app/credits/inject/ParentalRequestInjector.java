/*
 * Field injection helper for ParentalRequestActivity with two independent static setters.
 * injectMembers fills documentRepository and injectSecondary fills liveRepository, so both must be
 * called for the activity to hold both repositories.
 */
package app.credits.inject;

import com.galvivan.live.gui.activities.credits.ParentalRequestActivity;

import app.repositories.DocumentRepository;
import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class ParentalRequestInjector implements MembersInjector<ParentalRequestActivity> {

  public static void injectMembers(
      ParentalRequestActivity instance, DocumentRepository documentRepository) {
    instance.documentRepository = documentRepository;
  }

  public static void injectSecondary(
      ParentalRequestActivity instance, LiveRepository liveRepository) {
    instance.liveRepository = liveRepository;
  }

}
