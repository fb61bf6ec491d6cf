/*
 * Stores the given LiveRepository into the liveRepository field of a LiveCreditsViewModel,
 * overwriting any reference the field held before.
 */
package viewmodel;

import app.repositories.LiveRepository;

import app.inject.LiveCreditsViewModel;
import injection.MembersInjector;

public final class LiveCreditsViewModelMembersInjector implements MembersInjector<LiveCreditsViewModel> {
  public static void injectLiveRepository(LiveCreditsViewModel instance,
      LiveRepository liveRepository) {
    instance.liveRepository = liveRepository;
  }
}
