/*
 * Marks the current page as loaded, if the fragment is still added.
 */
package live.player

internal fun nextItemsStopCoroutine(fragment: LivePagerFragment) {
    if (fragment.isAdded) {
        fragment.currentFragment?.onLiveLoaded()
    }
}
