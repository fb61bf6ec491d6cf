/*
 * A text span whose tap calls the adapter's setStateCallback and ignores the tapped view.
 */
package app.live.adapters

import android.text.style.ClickableSpan
import android.view.View

internal class ClickableLinkSpan(val adapter: LiveFeedAdapter) : ClickableSpan() {
    override fun onClick(widget: View) {
        adapter.setStateCallback()
    }
}
