/*
 * Assigns a LiveRepository to a LiveFeedAdapter's liveRepository field as its members injector.
 */
package app.live.adapters;

import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class FieldInjector implements MembersInjector<LiveFeedAdapter> {
  public static void injectField(LiveFeedAdapter instance, LiveRepository value) {
    instance.liveRepository = value;
  }
}
