package live.player

/**
 * Turns paging back on in the live pager and then tells the fragment its UI is ready.
 */
class EnablePlayerAction(
    private val fragment: LiveBroadcastPlayerFragment
) : Function0<Unit> {
    public override fun invoke() {
        fragment.livePagerFragment.setAllowScroll(true)
        LiveBroadcastPlayerFragment.onUiReady(fragment)
    }
}
