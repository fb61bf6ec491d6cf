/*
 * Field injection helper that assigns a DocumentRepository to a ParentalConsentActivity's
 * documentRepository field. The static method holds no state, so it may be called repeatedly.
 */
package app.credits.inject;

import com.galvivan.live.gui.activities.credits.ParentalConsentActivity;

import app.repositories.DocumentRepository;

import injection.MembersInjector;

public final class ParentalConsentInjector implements MembersInjector<ParentalConsentActivity> {

  public static void injectMembers(
      ParentalConsentActivity instance, DocumentRepository documentRepository) {
    instance.documentRepository = documentRepository;
  }

}
