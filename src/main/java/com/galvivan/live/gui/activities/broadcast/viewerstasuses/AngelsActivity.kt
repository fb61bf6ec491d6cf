/*
 * Shows a user's angel relationships as a searchable list, either for the signed-in user or for a
 * user passed in the intent. The integer screenMode picks one of four lists, and it drives the
 * header, the info text, the filter tabs and the flag given to CreditLogViewModel. onCreate reads
 * the mode and then sets up the info text, filter, search and loading in that order. The
 * ViewModel's LiveData feeds the observer, which rebuilds the recycler or shows the empty state.
 * Filter taps change screenMode and ask the same ViewModel to reload.
 */
package com.galvivan.live.gui.activities.broadcast.viewerstasuses

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.CreditLogViewModel
import app.live.adapters.CreditLogAdapter
import app.live.broadcast.AppModelManager
import app.live.broadcast.BroadcastFlowManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.fragments.FilterSelectorFragment
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.CreditLog
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import tracing.ClickTracer

class AngelsActivity : BaseActivity() {
    /**
     * One of the four companion constants; the selected filter tab overwrites it later.
     */
    private var screenMode: Int = VIEWER_STATUSES_MY_ANGELS
    /**
     * The user whose lists are shown; it is the signed-in user in the two MY modes.
     */
    private var viewedUser: User? = null
    private var myUser: User? = null
    lateinit var userSupportersViewModel: CreditLogViewModel
    /**
     * The list that the current CreditLogAdapter is built from; the observer replaces it with each
     * non-null result.
     */
    private var creditLogs: ArrayList<CreditLog> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_angels)
        applyLightStatusBar(findViewById(ViewIds.rootView), findViewById(ViewIds.header))
        myUser = Util.getMyUser()
        if (intent.extras!= null) {
            // getInt returns 0 when the key is absent, and 0 takes the else branch, so a "user"
            // parcelable is then expected.
            screenMode = intent?.extras?.getInt("screenMode")!!
            if (screenMode == VIEWER_STATUSES_MY_ANGELS || screenMode == VIEWER_STATUSES_MY_ANGELED) {
                viewedUser = myUser
                findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = AppModelManager.getInstance().translate("title_angels")
            } else {
                viewedUser = intent?.extras?.getParcelable("user")
                findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = viewedUser!!.name + "\'s " + AppModelManager.getInstance().translate("title_angels")

            }
            // loadAngels must run here, because it initialises userSupportersViewModel, which the
            // filter's click listener uses. With no extras, only the back button is wired.
            updateInfoText()
            setupFilter()
            setupSearch()
            loadAngels()
        }


        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            ClickTracer.onClickStart(it)
            try {
                onBackPressed()
            } finally {
                ClickTracer.onClickEnd()
            }
        }
    }

    /**
     * Picks the empty-state sentence for the mode and turns the text between its first two "$"
     * markers into a link that opens the broadcast flow. If no branch matches, the text stays
     * empty.
     */
    private fun updateEmptyCase() {

        findViewById<LinearLayout>(ViewIds.emptyCaseWrapper).visibility = View.VISIBLE
        var builder = SpannableStringBuilder()
        when {
            screenMode == VIEWER_STATUSES_MY_ANGELS-> {
                builder.append(AppModelManager.getInstance().translate("i_have_no_angels"))
            }
            screenMode == VIEWER_STATUSES_MY_ANGELED-> {
                builder.append(AppModelManager.getInstance().translate("i_am_not_angel"))
            }
            screenMode == VIEWER_STATUSES_ANGELS-> {
                builder.append(AppModelManager.getInstance().translateForGender("user_has_no_angels",viewedUser!!.gender).replace("\$Username\$",viewedUser!!.name))
            }
            screenMode == VIEWER_STATUSES_ANGELED-> {
                builder.append(AppModelManager.getInstance().translate("user_is_not_angel").replace("\$username\$",viewedUser!!.name))
            }
        }
        // The text between the two "$" markers becomes a clickable link
        var startIndex = builder.indexOf("$",0,false)
        // For "Go $live$ now", startIndex is 3 and becomes 4, nextIndex is 8 and endBreak is 7.
        // Removing index 3 gives "Go live$ now", which shifts the closing marker to 7. Removing
        // index 7 gives "Go live now", and the span covers 3 to 7, which is "live".
        if (startIndex!= -1 && builder.indexOf("$",startIndex+1,false)!= -1) {
            startIndex++
            val nextIndex = builder.indexOf("$",startIndex,false)
            val endBreak = nextIndex-1
            builder.replace(startIndex-1, startIndex,"")
            builder.replace(endBreak, endBreak+1,"")
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    BroadcastFlowManager.startStreamingFlow(this@AngelsActivity, supportFragmentManager)
                }
            }

            // LinkMovementMethod is what passes touches on to ClickableSpan; without it the link
            // would not respond.
            findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).movementMethod = LinkMovementMethod.getInstance()
            builder.setSpan(clickableSpan,startIndex-1, endBreak, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }

        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).text = builder
    }
    /**
     * Empties the shown list and asks the ViewModel to fetch again for the current mode; the
     * observer in loadAngels then receives the result.
     */
    private fun refreshList() {

        runOnUiThread {
            // The size is read before clear so the adapter is told how many rows went away.
            val supporterSize = creditLogs.size
            creditLogs.clear()
            findViewById<RecyclerView>(ViewIds.recycler).adapter?.also {
                it.notifyItemRangeRemoved(0,supporterSize)
            }
            findViewById<LinearLayout>(ViewIds.emptyCaseWrapper).visibility = View.GONE
            // The boolean is true for the two "angels" modes (1 and 3) and false for the two
            // "angeled" modes (2 and 4).
            userSupportersViewModel.loadCredits(viewedUser?.phoneNumber,screenMode == VIEWER_STATUSES_MY_ANGELS || screenMode == VIEWER_STATUSES_ANGELS)
        }
    }



    private fun loadAngels() {
        // The factory gets the viewed user's phone number and the same angels-or-angeled flag that
        // refreshList passes.
        val factory = CreditLogViewModel.Factory(viewedUser?.phoneNumber, screenMode == VIEWER_STATUSES_MY_ANGELS || screenMode == VIEWER_STATUSES_ANGELS)
        // The phone number is the ViewModel key, so each viewed user gets a separate instance; a
        // null number throws here.
        userSupportersViewModel = ViewModelProvider(this,factory).get(viewedUser?.phoneNumber!!, CreditLogViewModel::class.java)
        // A non-null result replaces creditLogs and builds a new adapter. An empty list, or a null
        // one while creditLogs is still empty, shows the empty state instead.
        userSupportersViewModel.getCredits().observe(this, Observer {
            if (it != null) {
                creditLogs = it
                setupRecycler()
            }

            if (creditLogs.isEmpty()) {
                updateEmptyCase()
                setupRecycler()
            } else {
                findViewById<LinearLayout>(ViewIds.emptyCaseWrapper).visibility = View.GONE
            }

        })
    }



    /**
     * Tapping the collapsed search bar shows the edit field, focuses it and opens the keyboard.
     */
    private fun setupSearch() {
        findViewById<LinearLayout>(ViewIds.searchUnselectedWrapper).setOnClickListener {

            ClickTracer.onClickStart(it)
            try {
                val editWrapper: ConstraintLayout = findViewById(ViewIds.editTextWrapper)
                editWrapper.visibility = View.VISIBLE
                findViewById<EditTextFontNunitoRegular>(ViewIds.searchEditText).requestFocus()
                Util.showKeyboard(this, findViewById<EditTextFontNunitoRegular>(ViewIds.searchEditText))
            } finally {
                ClickTracer.onClickEnd()
            }
        }

        //Search text change listener
        findViewById<EditTextFontNunitoRegular>(ViewIds.searchEditText).addTextChangedListener(object : TextWatcher {
            // Each edit passes the whole query to the adapter's filter. The edit is ignored until
            // setupRecycler has set a CreditLogAdapter.
            override fun afterTextChanged(s: Editable?) {
                val adapter = findViewById<RecyclerView>(ViewIds.recycler).adapter as? CreditLogAdapter ?: return
                adapter.filter.filter(findViewById<EditTextFontNunitoRegular>(ViewIds.searchEditText).text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        //Keyboard hide listener
        KeyboardChangeHelper().setKeyboardChangeListener(findViewById(ViewIds.rootView)) {
            // When the keyboard hides, the search box collapses and its text is cleared. The clear
            // fires afterTextChanged with empty text, which resets the adapter filter.
            isVisible ->
            if (!isVisible) {
                findViewById<ConstraintLayout>(ViewIds.editTextWrapper).visibility = View.GONE
                findViewById<EditTextFontNunitoRegular>(ViewIds.searchEditText).setText("")
            }
        }
    }


    /**
     * The angels modes (1, 3) and the angeled modes (2, 4) each share one explanation text.
     */
    private fun updateInfoText() {
        when {
            screenMode == VIEWER_STATUSES_MY_ANGELS ||screenMode == VIEWER_STATUSES_ANGELS -> {
                findViewById<TextViewFontNunitoRegular>(ViewIds.info).text = AppModelManager.getInstance().translate("tab_angeled_explanation")
            }
            screenMode== VIEWER_STATUSES_MY_ANGELED || screenMode == VIEWER_STATUSES_ANGELED -> {
                findViewById<TextViewFontNunitoRegular>(ViewIds.info).text = AppModelManager.getInstance().translate("tab_angeling_explanation")
            }
        }
    }

    /**
     * Styles the filter fragment and adds two tabs: the MY pair for the signed-in user, or the
     * other pair for a viewed user. Each tab's id is its mode constant, so a selected id can be
     * stored as screenMode directly.
     */
    private fun setupFilter() {
        val selector = supportFragmentManager.findFragmentById(R.id.filterSelector) as FilterSelectorFragment
        selector.setSelectedMiddleBackground(R.drawable.filter_seleced_search_item_center)
        selector.setSelectedStartBackground(R.drawable.filter_seleced_search_item_left)
        selector.setSelectedEndBackground(R.drawable.filter_seleced_search_item_right)
        selector.setBackground(R.drawable.filter_seleced_search_item_bg)
        selector.setUnselectedTextColor(R.color.filter_selected_item)
        selector.titleTextSize = 13f
        selector.containerPadding = 0
        selector.itemPadding = 2
        when {
            screenMode == VIEWER_STATUSES_MY_ANGELS || screenMode == VIEWER_STATUSES_MY_ANGELED -> {
                selector.addItem(VIEWER_STATUSES_MY_ANGELS, AppModelManager.getInstance().translate("angelss_list_my"),null,screenMode == VIEWER_STATUSES_MY_ANGELS)
                selector.addItem(VIEWER_STATUSES_MY_ANGELED, AppModelManager.getInstance().translate("angeling_list_my"),null,screenMode == VIEWER_STATUSES_MY_ANGELED)

            }
            screenMode == VIEWER_STATUSES_ANGELS || screenMode == VIEWER_STATUSES_ANGELED-> {
                selector.addItem(VIEWER_STATUSES_ANGELS, AppModelManager.getInstance().translate("angels_list"),null,screenMode == VIEWER_STATUSES_ANGELS)
                selector.addItem(VIEWER_STATUSES_ANGELED, AppModelManager.getInstance().translate("angeled_list"),null,screenMode == VIEWER_STATUSES_ANGELED)

            }
        }

        selector.setItemClickListener(object : FilterSelectorFragment.ItemClickListener {
            // The new mode is set on the info text, the existing adapter and the ViewModel's isMy
            // before refreshList reloads. The adapter is skipped if the observer has not built the
            // recycler yet.
            override fun onItemSelected(id: Int) {
                creditLogs = ArrayList()
                screenMode = id
                updateInfoText()
                var adapter = findViewById<RecyclerView>(ViewIds.recycler).adapter as? CreditLogAdapter
                adapter?.screenMode = screenMode
                userSupportersViewModel.isMy =
                    screenMode == VIEWER_STATUSES_MY_ANGELS || screenMode == VIEWER_STATUSES_ANGELS
                refreshList()
            }
        })
    }

    /**
     * A new adapter is built on every call from the current creditLogs and mode. It needs a
     * signed-in user, because myUser is forced non-null.
     */
    private fun setupRecycler() {
        findViewById<RecyclerView>(ViewIds.recycler).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(ViewIds.recycler).adapter = CreditLogAdapter(creditLogs,screenMode,this, myUser!!)
    }

    /**
     * These are the mode values read from the "screenMode" extra and used as filter tab ids. The
     * two MY modes are public so callers can pass them, and the other two are private.
     */
    companion object {
        val VIEWER_STATUSES_MY_ANGELS = 1
        val VIEWER_STATUSES_MY_ANGELED = 2
        private val VIEWER_STATUSES_ANGELS = 3
        private val VIEWER_STATUSES_ANGELED = 4
    }
}
