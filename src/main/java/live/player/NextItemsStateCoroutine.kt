/*
 * Tells the current page it resumed when non-default filters are set, or that it loaded otherwise;
 * skipped when detached.
 */
package live.player

internal fun nextItemsStateCoroutine(fragment: LivePagerFragment) {
    if (fragment.isAdded) {
        if (!fragment.hasDefaultFilters()) {
            fragment.currentFragment?.onLiveResumed()
        } else {
            fragment.currentFragment?.onLiveLoaded()
        }
    }
}
