/*
 * Told what the viewer did in the report-content options of a live or recording: reported it,
 * left it, or asked to hide it.
 */
package reports

interface ReportContentListener {
    fun onReported()

    fun onLeave()

    fun onHideContent()
}
