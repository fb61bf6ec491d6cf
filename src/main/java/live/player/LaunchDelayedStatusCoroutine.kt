/*
 * Starts DelayedStatusCoroutine on the main dispatcher and does not wait for it. run returns at
 * once, and the delay and the hiding happen later.
 */
package live.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchDelayedStatusCoroutine(
    private val fragment: LiveBroadcastPlayerFragment
) {
    public fun run() {
        CoroutineScope(Dispatchers.Main).launch {
            DelayedStatusCoroutine(fragment).run()
        }
    }
}
