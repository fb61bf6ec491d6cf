/*
 * Stores the given UserSupportersRepository, passed as tagsHelper, into the MyTagsActivity's
 * userSupportersRepository field, replacing any value it already held.
 */
package app.activity;

import com.galvivan.live.gui.activities.tags.MyTagsActivity;

import app.repositories.UserSupportersRepository;

import injection.MembersInjector;

public final class MyTagsActivityInjector implements MembersInjector<MyTagsActivity> {
  public static void injectTagsHelper(MyTagsActivity instance,
      UserSupportersRepository tagsHelper) {
    instance.userSupportersRepository = tagsHelper;
  }
}
