/*
 * Static setters that each assign one repository (user, chat, donations or live) directly to the
 * matching package-visible field of an InjectableService. No setter depends on another, so they
 * can run in any order. A later call replaces the earlier value.
 */
package app.live.adapters;

import app.repositories.ChatRepository;
import app.repositories.DonationsRepository;
import app.repositories.LiveRepository;
import app.repositories.UserRepository;
import injection.MembersInjector;

public final class ServiceMembersInjector implements MembersInjector<InjectableService> {
  public static void injectUserRepository(InjectableService instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectChatRepository(InjectableService instance, ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectDonationsRepository(InjectableService instance, DonationsRepository donationsRepository) {
    instance.donationsRepository = donationsRepository;
  }

  public static void injectLiveRepository(InjectableService instance, LiveRepository liveRepository) {
    instance.liveRepository = liveRepository;
  }
}
