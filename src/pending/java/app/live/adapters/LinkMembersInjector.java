/*
 * Assigns a ChatRepository directly to a GroupsAdapter's package-visible field, replacing any
 * earlier value.
 */
package app.live.adapters;

import app.repositories.ChatRepository;

public final class LinkMembersInjector implements sn.a_2<GroupsAdapter> {
  public static void injectChatRepository(GroupsAdapter instance, ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }
}
