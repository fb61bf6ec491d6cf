/*
 * Lets the user pick a live search result or type a free search term, and returns that choice to
 * the calling activity. On open the search field is focused and the keyboard is shown. The
 * keyboard's search action and a tap on a row both go through finishWithResult, which attaches the
 * choice under the "term" extra with RESULT_OK and closes the screen. Cancel closes without
 * setting a result.
 */
package com.galvivan.live.gui.activities.broadcast

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import app.live.adapters.LiveSearchAdapter
import com.galvivan.live.customviews.EditTextFontNunitoExtraLight
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.broadcast.LiveSearchResult
import com.galvivan.live.util.Util
import app.api.AppComponentHolder
import javax.inject.Inject
import app.repositories.LiveRepository

class LiveSearchActivity : BaseActivity() {
	@Inject lateinit var  presenter:LiveRepository
	/**
	 * Injection runs in the initialiser, so presenter is set before onCreate.
	 */
	init { AppComponentHolder.getComponent().inject(this) }
	private val results = ArrayList<LiveSearchResult>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_live_search)

		applyLightStatusBar(findViewById<ConstraintLayout>(R.id.rootView), findViewById<View>(R.id.header))
		findViewById<EditTextFontNunitoExtraLight>(R.id.searchEditText)
			.setHint(AppModelManager.getInstance().translate("lv_search_placeholder"))
		setupResultsRecycler()

		findViewById<ImageView>(R.id.clearSearch).setOnClickListener(::onClearSearchClick)
		findViewById<TextViewFontNunitoBold>(R.id.cancelSearch).setOnClickListener(::onCancelSearchClick)

		findViewById<EditTextFontNunitoExtraLight>(R.id.searchEditText).requestFocus()
		Util.showKeyboard(this, findViewById<EditTextFontNunitoExtraLight>(R.id.searchEditText))

		findViewById<EditTextFontNunitoExtraLight>(R.id.searchEditText).setOnEditorActionListener(::onSearchEditorAction)
	}

	private fun setupResultsRecycler() {
		val llm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		findViewById<RecyclerView>(R.id.recycler).layoutManager = llm
		findViewById<RecyclerView>(R.id.recycler).adapter = LiveSearchAdapter(results)

		(findViewById<RecyclerView>(R.id.recycler).adapter as LiveSearchAdapter)
			.clickListener = (object : LiveSearchAdapter.OnSearchResultClickListener {
				override fun onResultClick(position: Int) {
					// The position is an index into results, the same list given to the adapter.
					finishWithResult(results[position])
				}
			})
	}

	private fun finishWithResult(liveSearchResult: LiveSearchResult) {
		val intent = Intent()
		intent.putExtra("term", liveSearchResult)
		// The result is set before the back dispatch so it is delivered when the activity
		// finishes.
		setResult(Activity.RESULT_OK, intent)
		onBackPressedDispatcher.onBackPressed()
	}

	private fun onClearSearchClick(view: View) { findViewById<EditTextFontNunitoExtraLight>(R.id.searchEditText).setText("") }

	/**
	 * There is no setResult here, so the caller gets the default cancelled result.
	 */
	private fun onCancelSearchClick(view: View) { onBackPressed() }

	private fun onSearchEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
		if (i == EditorInfo.IME_ACTION_SEARCH) {
			// Whatever is typed, even empty text, becomes a result with 0 and type "searchTerm".
			finishWithResult(
				LiveSearchResult(findViewById<EditTextFontNunitoExtraLight>(R.id.searchEditText)
					.text.toString(), 0, type = "searchTerm")
			)
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false
	}
}
