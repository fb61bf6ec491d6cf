/*
 * Opens the chat 1.5 seconds after it starts. It asks the chat fragment to focus its type box,
 * shows the chat container with a delayed AutoTransition transition and turns auto-scroll on.
 */
package live.player

import android.view.View
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import kotlinx.coroutines.delay

class ShowChatCoroutine(
    private val fragment: LiveBroadcastPlayerFragment
) {
    public suspend fun run() {
        delay(1500L)
        val chatFragment = fragment.chatFragment
        chatFragment?.focusTypeBoxDelayed()
        TransitionManager.beginDelayedTransition(fragment.binding.rootLayout, AutoTransition())
        fragment.binding.chatContainer.setVisibility(View.VISIBLE)
        // Each chat fragment step is skipped if there is no chat fragment.
        val chatFragment2 = fragment.chatFragment
        chatFragment2?.setAutoScrollEnabled(true)
    }
}
