/*
 * Field injection helper that writes a DocumentRepository into a DocumentUploadActivity's
 * documentRepository field, assigning the value as given without checks.
 */
package app.credits.inject;

import com.galvivan.live.gui.activities.credits.DocumentUploadActivity;

import app.repositories.DocumentRepository;

import injection.MembersInjector;

public final class DocumentUploadInjector implements MembersInjector<DocumentUploadActivity> {

  public static void injectMembers(
      DocumentUploadActivity instance, DocumentRepository documentRepository) {
    instance.documentRepository = documentRepository;
  }

}
