/*
 * Told what the viewer did in the report-content options of a live or recording: reported it,
 * left it, or asked to hide it. The options' three buttons report through it: the first when the
 * item was hidden, the second when its user was blocked, the third when hiding was asked for.
 */
package reports

import app.chat.ThreeButtonListener

interface ReportContentListener : ThreeButtonListener {
    fun onReported()

    fun onLeave()

    fun onHideContent()

    override fun onFirstButton() = onReported()

    override fun onSecondButton() = onLeave()

    override fun onThirdButton() = onHideContent()
}
