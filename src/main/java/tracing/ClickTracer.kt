/*
 * Brackets the app's user-action handlers (clicks, list item clicks, page changes, refreshes):
 * the enter call records which action started and when, the matching exit call logs how long the
 * handler ran. Handlers call it under several names; each one is an enter or an exit.
 */
package tracing

import android.content.res.Resources
import android.os.SystemClock
import android.util.Log
import android.view.View

object ClickTracer {
    private const val TAG = "ClickTracer"

    // Open actions, innermost last: a handler may trigger another traced handler.
    private val openActions = ArrayDeque<Pair<String, Long>>()

    @JvmStatic fun onClickEnter(view: View?) = enterAction("click", view)
    @JvmStatic fun onClickStart(view: View?) = enterAction("click", view)
    @JvmStatic fun begin(view: View?) = enterAction("click", view)
    @JvmStatic fun start(view: View?) = enterAction("click", view)
    @JvmStatic fun enter(view: View?) = enterAction("click", view)
    @JvmStatic fun enterClick(view: View?) = enterAction("click", view)
    @JvmStatic fun startClick(view: View?) = enterAction("click", view)
    @JvmStatic fun traceClick(view: View?) = enterAction("click", view)
    @JvmStatic fun trackClick(view: View?) = enterAction("click", view)
    @JvmStatic fun trace(view: View?) = enterAction("click", view)
    @JvmStatic fun start(view: View?, position: Int) = enterAction("item click", view, position)
    @JvmStatic fun onItemClickEnter(view: View?, position: Int) = enterAction("item click", view, position)
    @JvmStatic fun traceItemClick(view: View?, position: Int) = enterAction("item click", view, position)
    @JvmStatic fun onPageSelectedEnter(position: Int) = enterAction("page selected", null, position)
    @JvmStatic fun onRefreshEnter() = enterAction("refresh", null)

    @JvmStatic fun onClickExit() = exitAction()
    @JvmStatic fun onClickEnd() = exitAction()
    @JvmStatic fun end() = exitAction()
    @JvmStatic fun exit() = exitAction()
    @JvmStatic fun exitClick() = exitAction()
    @JvmStatic fun endClick() = exitAction()
    @JvmStatic fun endTrace() = exitAction()
    @JvmStatic fun endTrack() = exitAction()
    @JvmStatic fun finish() = exitAction()
    @JvmStatic fun stop() = exitAction()
    @JvmStatic fun onItemClickExit() = exitAction()
    @JvmStatic fun endItemClick() = exitAction()
    @JvmStatic fun onPageSelectedExit() = exitAction()
    @JvmStatic fun onRefreshExit() = exitAction()

    private fun enterAction(kind: String, view: View?, position: Int = -1) {
        var name = kind
        if (view != null) name += " " + viewName(view)
        if (position >= 0) name += " #$position"
        synchronized(openActions) { openActions.addLast(name to SystemClock.elapsedRealtime()) }
    }

    // An exit without an open action (e.g. after an enter that threw) is ignored.
    private fun exitAction() {
        val action = synchronized(openActions) { openActions.removeLastOrNull() } ?: return
        Log.d(TAG, "${action.first} took ${SystemClock.elapsedRealtime() - action.second} ms")
    }

    private fun viewName(view: View): String {
        if (view.id == View.NO_ID) return view.javaClass.simpleName
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) {
            Integer.toHexString(view.id)
        }
    }
}
