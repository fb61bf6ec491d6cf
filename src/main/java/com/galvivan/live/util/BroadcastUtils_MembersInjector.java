/*
 * Fills the three injectable fields of an already constructed BroadcastUtils from Dagger
 * providers. The providers are only stored when the injector is built and are asked for values
 * each time injectMembers runs, so every injection pulls whatever the providers hand out at that
 * moment. The static inject methods do the actual assignments and can also be called on their own
 * to set a single field.
 */
package com.galvivan.live.util;

import com.galvivan.live.connectivity.apiservices.LiveAPIServices;

import app.repositories.UserSupportersRepository;
import app.repositories.LiveRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastUtils_MembersInjector implements MembersInjector<BroadcastUtils> {
  private final Provider<LiveAPIServices> liveApiServicesProvider;

  private final Provider<LiveRepository> liveRepositoryProvider;

  private final Provider<UserSupportersRepository> userSupportersRepositoryProvider;

  public BroadcastUtils_MembersInjector(Provider<LiveAPIServices> liveApiServicesProvider,
      Provider<LiveRepository> liveRepositoryProvider,
      Provider<UserSupportersRepository> userSupportersRepositoryProvider) {
    this.liveApiServicesProvider = liveApiServicesProvider;
    this.liveRepositoryProvider = liveRepositoryProvider;
    this.userSupportersRepositoryProvider = userSupportersRepositoryProvider;
  }

  public static MembersInjector<BroadcastUtils> create(Provider<LiveAPIServices> liveApiServicesProvider,
      Provider<LiveRepository> liveRepositoryProvider,
      Provider<UserSupportersRepository> userSupportersRepositoryProvider) {
    return new BroadcastUtils_MembersInjector(liveApiServicesProvider, liveRepositoryProvider, userSupportersRepositoryProvider);
  }

  @Override
  public void injectMembers(BroadcastUtils instance) {
    // Each call takes one value from each provider, in this order: services, then the live
    // repository, then the supporters repository.
    injectLiveApiServices(instance, liveApiServicesProvider.get());
    injectLiveRepository(instance, liveRepositoryProvider.get());
    injectUserSupportersRepository(instance, userSupportersRepositoryProvider.get());
  }

  public static void injectLiveApiServices(BroadcastUtils instance,
      LiveAPIServices liveApiServices) {
    // Assigns the field directly rather than through a setter, so the field must stay visible to
    // this package.
    instance.liveApiServices = liveApiServices;
  }

  public static void injectLiveRepository(BroadcastUtils instance,
      LiveRepository liveRepository) {
    instance.liveRepository = liveRepository;
  }

  public static void injectUserSupportersRepository(BroadcastUtils instance,
      UserSupportersRepository userSupportersRepository) {
    instance.userSupportersRepository = userSupportersRepository;
  }
}
