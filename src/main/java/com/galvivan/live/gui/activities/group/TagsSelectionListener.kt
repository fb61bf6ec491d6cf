/*
 * Replaces the chat's tags with the text of each selected hashtag, then refreshes the activity's
 * tag view.
 */
package com.galvivan.live.gui.activities.group

import com.galvivan.live.models.HashTag
import ui.tags.MyTagsFragment

class TagsSelectionListener(private val activity: GroupInfoActivity) : MyTagsFragment.OnDoneClickedListener {

    override fun onDoneClicked(
        selectedHashTags: ArrayList<HashTag>,
        notifyWhenLive: Boolean
    ) {
        // Clearing then refilling keeps the same list instance. If the chat or its tags are null,
        // nothing changes, but the tags section is still rebuilt.
        activity.chat?.tags?.clear()
        activity.chat?.tags?.addAll(selectedHashTags.map { it.text.toString() })
        activity.setupTagsSection()
    }
}
