/*
 * Shows a fixed help screen for viewers. onCreate sets the layout, applies the light status bar to
 * the root scroll view and header, and wires the back button; nothing is filled in from code.
 */
package com.galvivan.live.gui.activities.statuses

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import app.resources2.ViewIds

class AboutViewerActivity : BaseActivity() {
    private val viewCache = mutableMapOf<Int, View?>()

    // Looks up a view by id, remembering the views that were found.
    fun <T: View?> cachedFindViewById(viewId: Int): T? {
        // A null lookup is not stored, so it is tried again on the next call.
        if (!viewCache.containsKey(viewId)) {
            val view = findViewById<T>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            } else {
                return null
            }
        }
        @Suppress("UNCHECKED_CAST")
        return viewCache[viewId] as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_viewer)

        cachedFindViewById<ScrollView>(ViewIds.rootView)!!.let {
            applyLightStatusBar(it, cachedFindViewById(ViewIds.header))
        }
        // back_button is taken with !!, so the layout must contain that id; a tap calls
        // onBackPressed.
        cachedFindViewById<ImageView?>(ViewIds.back_button)!!.setOnClickListener { goBack(it) }
    }

    private fun goBack(view: View) {
        onBackPressed()
    }
}
