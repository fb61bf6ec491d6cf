/*
 * Assigns a ChatRepository directly to a GroupsAdapter's package-visible field, replacing any
 * earlier value.
 */
package app.live.adapters;

import app.repositories.ChatRepository;
import injection.MembersInjector;

public final class LinkMembersInjector implements MembersInjector<GroupsAdapter> {
  public static void injectChatRepository(GroupsAdapter instance, ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }
}
