/*
 * Sets an HCaptchaManager's baseRepository field from outside, so an injector can supply the
 * repository.
 */
package app.live.broadcast;

import app.repositories.BaseRepository;
import injection.MembersInjector;

public final  class FieldInjector implements MembersInjector<HCaptchaManager> {

  public static void assign(final HCaptchaManager instance,
      final BaseRepository baseRepository) {
    instance.baseRepository = baseRepository;
  }
}
