/*
 * Stores the given ChatRepository into the chatRepository field of a ChatViewModel, overwriting
 * any earlier reference.
 */
package viewmodel;

import app.repositories.ChatRepository;

import app.inject.ChatViewModel;
import injection.MembersInjector;

public final class ChatViewModelMembersInjector implements MembersInjector<ChatViewModel> {
  public static void injectChatRepository(ChatViewModel instance,
      ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }
}
