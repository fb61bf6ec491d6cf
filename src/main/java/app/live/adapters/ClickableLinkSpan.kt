/*
 * A text span whose tap reads the adapter's recordedOnlyListener, as the info row's own link
 * does, and ignores the tapped view.
 */
package app.live.adapters

import android.text.style.ClickableSpan
import android.view.View

internal class ClickableLinkSpan(val adapter: LiveFeedAdapter) : ClickableSpan() {
    override fun onClick(widget: View) {
        adapter.recordedOnlyListener
    }
}
