/*
 * Static setters that place a BaseRepository, a ChatRepository and a UserRepository into a
 * SyncManagerV2.SyncWorkManager. Each writes the matching field directly, so those fields cannot
 * be private.
 */
package com.galvivan.live.sync;

import injection.Injector;
import app.repositories.BaseRepository;
import app.repositories.ChatRepository;
import app.repositories.UserRepository;

public final class SyncWorkManagerInjector implements Injector<SyncManagerV2.SyncWorkManager> {

  public static void injectSyncSource(SyncManagerV2.SyncWorkManager instance,
      BaseRepository syncSource) {
    instance.baseRepository = syncSource;
  }

  public static void injectSyncQueue(SyncManagerV2.SyncWorkManager instance,
      ChatRepository syncQueue) {
    instance.chatRepository = syncQueue;
  }

  public static void injectPendingSync(SyncManagerV2.SyncWorkManager instance,
      UserRepository pendingSync) {
    instance.userRepository = pendingSync;
  }
}
