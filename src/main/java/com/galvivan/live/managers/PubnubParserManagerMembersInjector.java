/*
 * Static helpers that store a ChatRepository or a UserRepository directly into the matching field
 * of a PubnubParserManager.PubnubParserWorkManager. Those fields must be visible to this package
 * for the direct assignment to compile.
 */
package com.galvivan.live.managers;

import app.repositories.ChatRepository;
import app.repositories.UserRepository;
import injection.MembersInjector;

public final class PubnubParserManagerMembersInjector implements MembersInjector<PubnubParserManager.PubnubParserWorkManager> {
  public static void injectChatRepository(PubnubParserManager.PubnubParserWorkManager instance,
      ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectUserRepository(PubnubParserManager.PubnubParserWorkManager instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
