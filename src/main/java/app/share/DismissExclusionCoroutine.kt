/*
 * Empties the saved exclusion list by storing an empty list under excludedPeopleSharing.
 */
package app.share

import app.live.broadcast.AppPreferences

internal fun dismissExclusionCoroutine() {
    AppPreferences.getInstance().saveStringList("excludedPeopleSharing", ArrayList<String>())
}
