/*
 * Suspend wrapper that calls the fragment's ended-with-error handling.
 */
package live.player

class OnSuccessReconnectCoroutine(
    private val fragment: LiveBroadcastPlayerFragment
) {
    public suspend fun run() {
        fragment.onLiveEndedWithError()
    }
}
