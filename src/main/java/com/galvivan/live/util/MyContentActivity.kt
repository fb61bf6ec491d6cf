/*
 * The user's stored content of one kind: how much of the allowance it uses, and the way to the
 * screen that manages it. The upload-limit popup of UtilsV2 opens it on its videos item
 * (EXTRA_DEFAULT_ITEM = ItemEnum.VIDEOS), so that the user can free space.
 */
package com.galvivan.live.util

import android.os.Bundle
import android.view.View
import com.galvivan.live.gui.activities.BaseActivity
import app.profile.UserStorageFragment
import com.galvivan.live.R
import gui.chat.actions.ActivityNavigator

class MyContentActivity : BaseActivity() {

    /** The kinds of content the screen shows. */
    enum class ItemEnum {
        VIDEOS
    }

    private var item = ItemEnum.VIDEOS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_content)
        item = intent.getSerializableExtra(EXTRA_DEFAULT_ITEM) as? ItemEnum ?: ItemEnum.VIDEOS
        setupHeader("my_content_title", null, null)

        if (savedInstanceState == null) {
            val storage = UserStorageFragment()
            storage.arguments = Bundle().apply { putBoolean("isImage", false) }
            supportFragmentManager.beginTransaction()
                .replace(R.id.userStorageFragmentContainer, storage)
                .commit()
        }
        findViewById<View>(R.id.textButton).setOnClickListener {
            when (item) {
                ItemEnum.VIDEOS -> ActivityNavigator.instance.openMyRecordedBroadcasts(this)
            }
        }
    }

    companion object {
        const val EXTRA_DEFAULT_ITEM = "defaultItem"
    }
}
