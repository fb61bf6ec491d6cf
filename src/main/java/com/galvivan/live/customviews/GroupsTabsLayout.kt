/*
 * Shows a strip of groups for one user, plus a link that opens that user's full group list. The
 * layout and adapter are only created outside edit mode. After that, bind must be called before
 * any click, because it supplies the user view model and the item click listener that the adapter
 * callback and openAllGroups read lazily. bind passes the user's phone number to the adapter and
 * rebuilds the list through refreshGroups, which hides the whole view when no group qualifies.
 */
package com.galvivan.live.customviews

import app.live.adapters.GroupAdapter
import adapters.GroupsListAdapter
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.models.Group
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator
import app.resources2.ViewIds
import app.inject.GetUserViewModel

class GroupsTabsLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
	LinearLayout(context, attrs) {

	val cachedViews: MutableMap<Int, View> = mutableMapOf()

	// Looks a child view up once and keeps it for later calls
	fun findCachedView(@IdRes viewId: Int): View? {
		var view = cachedViews[viewId]
		if (view == null) {
			view = findViewById<View>(viewId)
			view?.let { cachedViews[viewId] = it }
		}
		return view
	}

	lateinit var onItemClickListener: GroupsListAdapter.OnItemClickListener
	private lateinit var userViewModel: GetUserViewModel
	lateinit var groupsAdapter: GroupAdapter
	lateinit var fragmentManager: FragmentManager

	init {
		setupViews()
	}

	private fun setupViews() {
		if (isInEditMode.not()) {

			LayoutInflater.from(context).inflate(R.layout.groups_tabs_layout, this, true)

			// The listener is read at click time, so it can be assigned later in bind; a click
			// before bind throws, because the lateinit is not yet set.
			groupsAdapter = GroupAdapter {
				onItemClickListener.onItemClick(it.id)
			}
			(findCachedView(ViewIds.seeAllGroups) as LinearLayout).setOnClickListener {
				openAllGroups()
			}
			val recyclerGroups = findCachedView(ViewIds.recyclerGroups) as RecyclerView
			recyclerGroups.adapter = groupsAdapter
		}
	}
	/**
	 * Sends the viewed user's public groups, each stamped with that user's name as owner, to the
	 * navigator; the context must be an Activity.
	 */
	private fun openAllGroups() {
		val list = ArrayList<Group>()
		if (userViewModel.user?.myPublicGroups.isNullOrEmpty().not()) {
			userViewModel.user?.apply {
				list.addAll(myPublicGroups.filter { groups -> groups.phoneNumber != null && groups.phoneNumber == phoneNumber })
				list.forEach { group ->
					group.ownerName = userViewModel.user?.name
				}
			}
		}

		ActivityNavigator.instance.openUserGroups(
			context as Activity,
			userViewModel.user?.phoneNumber,
			list
		)
	}
	fun bind(viewModel: GetUserViewModel, onItemClickListener: GroupsListAdapter.OnItemClickListener) {
		userViewModel = viewModel
		// userViewModel is assigned first because both the adapter setup and refreshGroups read
		// it.
		groupsAdapter.setSelectedPhone(userViewModel.user?.phoneNumber)
		this.onItemClickListener = onItemClickListener
		refreshGroups()
	}

	private fun refreshGroups() {
		// When the viewed user is the current user, the locally held user from Util is used
		// instead of the view model's copy.
		val user = if (userViewModel.user?.phoneNumber == Util.getMyPhoneNumber()) {
			Util.getMyUser()
		} else {
			userViewModel.user
		}
		user?.let { nonNullUser ->
			val filteredGroups = ArrayList<Group>()
			val premiumGroups = nonNullUser.getMyPremiumGroupsAndPremiumGroupsImMemberNotPrivate()

			// Groups of this user first, then the other ones; status 2 groups are left out
			filteredGroups.addAll(premiumGroups
				.filter { group -> group.phoneNumber == nonNullUser.phoneNumber })

			filteredGroups.addAll(nonNullUser.getMyPrivateGroups()
				.filter { group ->  group.phoneNumber == nonNullUser.phoneNumber && group.status != 2 })

			// Public groups match on owner rather than phoneNumber and exclude paying groups; they
			// also admit groups the current user belongs to.
			filteredGroups.addAll(nonNullUser.getMyPublicGroups()
				.filter { group -> (group.checkPayingGroup().not() && (group.owner == nonNullUser.phoneNumber || Util.getMyUser().isMemberOfGroup(group.id)) && group.status != 2) }
			)

			filteredGroups.addAll(premiumGroups
				.filter { group -> group.phoneNumber != nonNullUser.phoneNumber })

			filteredGroups.addAll(nonNullUser.getMyPrivateGroups()
				.filter { group ->  group.phoneNumber != nonNullUser.phoneNumber  && group.status != 2 })

			// When no group qualifies, the strip is hidden and the adapter keeps its previous
			// list. A null user leaves both visibility and adapter unchanged.
			if (filteredGroups.isEmpty()) {
				visibility = View.GONE
			} else {
				visibility = View.VISIBLE
				groupsAdapter.setGroups(filteredGroups)

			}

		}
	}

}
