/*
 * Stores the given LiveAPIServices into the liveAPIServices field of a
 * ChatOrMessageTrufflesPagerViewModel; the view model reads its services from that field once it
 * is set.
 */
package viewmodel;

import com.galvivan.live.connectivity.apiservices.LiveAPIServices;

import app.inject.ChatOrMessageTrufflesPagerViewModel;
import injection.MembersInjector;

public final class ChatOrMessageTrufflesPagerViewModelMembersInjector implements MembersInjector<ChatOrMessageTrufflesPagerViewModel> {
  public static void injectLiveAPIServices(ChatOrMessageTrufflesPagerViewModel instance,
      LiveAPIServices liveAPIServices) {
    instance.liveAPIServices = liveAPIServices;
  }
}
