/*
 * Static setters that assign a ChatRepository and a UserRepository directly to a
 * CreditTransactionAdapter's package-visible fields. Each call replaces any earlier value, and the
 * two can run in any order.
 */
package app.live.adapters;

import app.repositories.ChatRepository;
import app.repositories.UserRepository;
import injection.MembersInjector;

public final class BindingMembersInjector implements MembersInjector<CreditTransactionAdapter> {
  public static void injectChatRepository(CreditTransactionAdapter instance, ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectUserRepository(CreditTransactionAdapter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
