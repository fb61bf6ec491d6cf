/*
 * Stores the given LiveRepository into the liveRepository field of a GetLiveByIdViewModel,
 * overwriting any reference the field held before.
 */
package viewmodel;

import app.repositories.LiveRepository;

import app.inject.GetLiveByIdViewModel;
import injection.MembersInjector;

public final class GetLiveByIdViewModelMembersInjector implements MembersInjector<GetLiveByIdViewModel> {
  public static void injectLiveRepository(GetLiveByIdViewModel instance,
      LiveRepository liveRepository) {
    instance.liveRepository = liveRepository;
  }
}
