/*
 * Assigns the given ChatApiService to a MemberRequestsFragment's chatApiService field by writing
 * the field directly, so that field must be visible from this package.
 */
package app.reactions;

import com.galvivan.live.connectivity.apiservices.ChatApiService;

import injection.MembersInjector;

/**
 * Injects the {@link ChatApiService} into a {@link MemberRequestsFragment}.
 */
public final class ChatApiServiceInjector implements MembersInjector<MemberRequestsFragment> {
  public static void injectApiService(MemberRequestsFragment instance, ChatApiService apiService) {
    instance.chatApiService = apiService;
  }
}
