/*
 * Shows the credit transactions of one live broadcast, picked by the liveId extra, in a list that
 * can be re-sorted by date or by amount. In onCreate the view setup runs before loadCredits. The
 * view model's LiveData then pushes each new batch into the shared transactions list that the
 * adapter was built with, followed by a full refresh. A header dropdown, animated through
 * constraint changes, offers the two sort orders, and tapping a row opens that user's profile. The
 * list button passes the deduplicated senders to a group-create screen.
 */
package com.galvivan.live.gui.activities.broadcast

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import app.live.adapters.CreditsAdapter as LiveCreditsAdapter
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import gui.chat.actions.ActivityNavigator
import app.inject.LiveCreditsViewModel
import java.util.HashSet

class LiveCreditsActivity : BaseActivity() {

	private lateinit var liveId: String
	/**
	 * Filled only by updateTransactions and reordered in place by the sort handlers; the adapter
	 * was given this list object, so changes go through clear, addAll and sortWith rather than a
	 * new list.
	 */
	private val transactions = ArrayList<CreditTransaction>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_live_credits)

		applyLightStatusBar(findViewById<ConstraintLayout>(R.id.rootView), findViewById<View>(R.id.header))

		// Without a liveId extra, only the list button is wired and liveId stays uninitialised, so
		// loadCredits must not run.
		if (intent.extras != null && intent.extras!!.containsKey("liveId")) {
			liveId = intent.extras!!.getString("liveId")!!

			findViewById<LinearLayout>(R.id.dropDownButton).setOnClickListener(::onDropDownButtonClick)
			bindSortClicks()
			// The recycler is set up before loadCredits so that the first delivered batch finds an
			// adapter to notify.
			setupRecycler()

			findViewById<ImageView>(R.id.back_button).setOnClickListener(::onBackButtonClick)
			loadCredits()
		}
		findViewById<ImageView>(R.id.listBtn).setOnClickListener(::onListButtonClick)
	}

	private fun loadCredits() {
		val factory = LiveCreditsViewModel.LiveCreditsViewModelFactory(liveId)
		ViewModelProvider(this, factory).get(LiveCreditsViewModel::class.java)
			.credits.observe(this, ::updateTransactions)
	}

	/**
	 * A null batch is ignored and the current rows stay; otherwise the list is replaced wholesale
	 * in the incoming order, which drops any sort the user chose earlier.
	 */
	private fun updateTransactions(data: ArrayList<CreditTransaction>?) {
		if (data != null) {
			transactions.clear()
			transactions.addAll(data)
			if (findViewById<RecyclerView>(R.id.recycler).adapter != null) {
				findViewById<RecyclerView>(R.id.recycler).adapter!!.notifyDataSetChanged()
			}
		}
	}

	private fun bindSortClicks() {
		findViewById<LinearLayout>(R.id.dropDownLine1Wrapper).setOnClickListener(::onSortByDateClick)
		findViewById<TextViewFontNunitoRegular>(R.id.numCredits).setOnClickListener(::onSortByAmountClick)
	}

	private fun setupRecycler() {
		if (findViewById<RecyclerView>(R.id.recycler).adapter == null) {
			findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
			findViewById<RecyclerView>(R.id.recycler).adapter = LiveCreditsAdapter(transactions)
			(findViewById<RecyclerView>(R.id.recycler).adapter as LiveCreditsAdapter).listener = (
				object : LiveCreditsAdapter.OnCreditClickListener {
					override fun onCreditClick(creditTransaction: CreditTransaction) {
						ActivityNavigator.getInstance().openProfileFromUser(
							this@LiveCreditsActivity,
							creditTransaction.user?.id, creditTransaction.user?.name,
							0, "", false, 0, false, false, null
						)
					}
				}
			)
		} else {
			findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
		}
	}

	private fun onDropDownButtonClick(view: View) { toggleDropDown() }

	private fun onSortByDateClick(view: View) {
		// Newest first, because the comparator puts second before first; every transaction needs a
		// dateCreated here.
		transactions.sortWith { first, second -> compareValues(second.dateCreated!!.timeInMillis, first.dateCreated!!.timeInMillis) }
		findViewById<TextViewFontNunitoRegular>(R.id.selectedText)
			.text = AppModelManager.getInstance().translate("lv_prof_rec_gifts_sort_0")
		toggleDropDown()
		findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
	}

	private fun onSortByAmountClick(view: View) {
		// Largest amount first: amounts 5, 20 and 10 end up as 20, 10, 5.
		transactions.sortWith { first, second -> compareValues(second.amount, first.amount) }
		findViewById<TextViewFontNunitoRegular>(R.id.selectedText)
			.text = AppModelManager.getInstance().translate("lv_prof_rec_gifts_sort_1")
		toggleDropDown()
		findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
	}

	private fun toggleDropDown() {
		val transition = AutoTransition()
		transition.setDuration(450)
		val constraintSet = ConstraintSet()
		// Cloning snapshots the current constraints, so applying the set changes only the
		// dropdown's visibility.
		constraintSet.clone(findViewById<ConstraintLayout>(R.id.rootView))
		if (!findViewById<LinearLayout>(R.id.dropDown).isShown()) {
			constraintSet.setVisibility(findViewById<LinearLayout>(R.id.dropDown).id, ConstraintSet.VISIBLE)
		} else {
			constraintSet.setVisibility(findViewById<LinearLayout>(R.id.dropDown).id, ConstraintSet.GONE)
		}
		// The delayed transition must begin before applyTo so the visibility change animates over
		// 450 ms instead of jumping.
		TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.rootView), transition)
		constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.rootView))
	}

	private fun buildUserList(): ArrayList<User> {
		val list = ArrayList<User>(transactions.size)
		for (transaction in transactions) {
			list.add(User(transaction.user!!.id!!, transaction.user!!.id!!).apply { name = transaction.user!!.name; picture = transaction.user!!.picture; altPicture = transaction.user!!.altPicture })
		}
		// Keeps only the first user for each phone number
		val uniqueList = HashSet<String?>()
		val userList = ArrayList<User>()
		for (user in list) {
			// HashSet.add returns false for a number already seen, and null counts as a single
			// key, so of several users without a phone number only the first is kept.
			if (uniqueList.add(user.phoneNumber)) {
				userList.add(user)
			}
		}
		return ArrayList(userList)
	}

	private fun onListButtonClick(view: View) {
		ActivityNavigator.getInstance().openGroupCreate(this, null, 3,
			false, false, buildUserList(), true)
	}

	private fun onBackButtonClick(view: View) { onBackPressed() }
}
