/*
 * Shows the recommended tags from the shared live settings as a list and closes when the back
 * button is tapped. onCreate sets the layout, applies the light status bar to the root and header,
 * builds the adapter from the settings' tag list and attaches it to the recycler when that list
 * exists, and wires the back button through the click tracer to the companion's finishOnBack.
 */
package com.galvivan.live.gui.activities.tags

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.live.broadcast.AppModelManager
import app.live.adapters.SuggestedTagsAdapter
import app.resources2.ViewIds
import tracing.ClickTracer
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity

class SuggestedTagsInfoActivity : BaseActivity() {


    lateinit var suggestedTagsAdapter: SuggestedTagsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_suggested_tags_info)

        applyLightStatusBar(findViewById<ConstraintLayout>(ViewIds.rootView), findViewById(ViewIds.header))

        val liveSettings2 = AppModelManager.getInstance().liveSettings2

        val recommendedHashTags = liveSettings2.recommendedTagsNew

        if(recommendedHashTags!=null) {
            suggestedTagsAdapter = SuggestedTagsAdapter(recommendedHashTags)
            findViewById<RecyclerView>(ViewIds.recycler).adapter = suggestedTagsAdapter
        }

        val activity = this
        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            ClickTracer.enterClick(it)
            // enterClick and exitClick bracket the handler, and the finally keeps exitClick paired
            // with enterClick even if going back throws.
            try {
                finishOnBack(activity,it)
            } finally {
                ClickTracer.exitClick()
            }
        }

    }
    companion object {
        private fun finishOnBack(activity: SuggestedTagsInfoActivity, view: View) {
        activity.onBackPressed()
    }
    }


}
