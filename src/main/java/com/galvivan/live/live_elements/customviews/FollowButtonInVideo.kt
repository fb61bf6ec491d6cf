/*
 * Compound view that shows a user's avatar plus a Lottie follow prompt inside a live video.
 * setUser stores the user, loads the avatar and calls setupFollowButton. setupFollowButton checks
 * the current user's follow list to decide whether the prompt is shown and clickable. Tapping the
 * avatar notifies the listener and opens the profile. Tapping the prompt starts the follow
 * request.
 */
package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import tracing.ClickTracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowButtonInVideo : FrameLayout {
    interface FollowButtonListener {
        fun onAction()
    }

    /**
     * Set only by setUser. setupFollowButton does nothing while this is null.
     */
    private var user: LiveUser? = null
    /**
     * Called from onFollowClick before the profile is opened.
     */
    var followButtonInVideoListener: FollowButtonListener? = null

    /**
     * This is the only constructor and it requires an AttributeSet, so the view is meant to be
     * inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.follow_button_in_video, this)
    }

    fun setupFollowButton() {
        // The view work runs in a coroutine on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            val followAnimation =
                findViewById<LottieAnimationView>(R.id.followAnimationView)
            val followAnimationContainer =
                findViewById<LinearLayoutCompat>(R.id.followAnimationContainer)
            user?.let { _user ->
                _user.isFollowing =
                    Util.getMyUser().isFollowingOtherUser(_user.id!!)
                if (Util.isDebug()) {
                    Log.d(TAG, "isFollowing: " + _user.isFollowing)
                }
                if (!_user.isFollowing) {
                    followAnimationContainer.visibility = View.VISIBLE
                    followAnimation.pauseAnimation()
                    // Puts the animation back to its first frame before the prompt is shown.
                    followAnimation.setProgress(0f)
                    followAnimationContainer.setOnClickListener { view ->
                        followAnimatedUser(
                            followAnimation,
                            view
                        )
                    }
                } else {
                    if (!followAnimation.isAnimating) {
                        followAnimationContainer.visibility = View.INVISIBLE
                    }
                    // Clearing the click listener means an already-followed user cannot trigger
                    // another follow request.
                    followAnimationContainer.setOnClickListener(null)
                }
            }
        }
    }

    fun setUser(user: LiveUser) {
        // The user is stored only when the context is an AppCompatActivity that is at least
        // RESUMED. Otherwise the call is ignored.
        if (context !is AppCompatActivity) return
        val ctx = context as AppCompatActivity
        val lifecycleCheck = ctx.lifecycle
        if (!lifecycleCheck.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        this.user = user
        val avatar = findViewById<ImageView>(R.id.followInnerImage)
        Glide.with(this).load(
            user.userImage?.fixMediaPath(50)
        ).into(avatar)
        setupFollowButton()
        // The avatar opens the profile, while the prompt container handles following.
        avatar.setOnClickListener { view -> onFollowClick(user, view) }
    }
    private fun onFollowClick(user: LiveUser, view: View) {
        // ClickTracer.onClickEnter and ClickTracer.onClickExit bracket each click handler. onClickExit runs in finally, even if the body throws.
        ClickTracer.onClickEnter(view)
        try {

            followButtonInVideoListener?.onAction()
            val activity =
                if (context !is MainActivity && BaseActivity.currentInstance != null) BaseActivity.currentInstance!! else context as AppCompatActivity
            UtilsV2.openProfileCheckUserExists(activity, user.id!!, 0, false)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun followAnimatedUser(followAnimation: LottieAnimationView, view: View) {
        ClickTracer.onClickEnter(view)
        try {

            followAnimation.playAnimation()
            val user = user!!
            // The user is marked as followed locally before the request. A later setupFollowButton
            // call therefore shows the followed state, whatever the request's outcome.
            user.isFollowing = true
            // The context must be a BaseActivity here, or the cast throws.
            val activity = context as BaseActivity
            UtilsV2.followLive(activity, user.id!!, true, FollowButtonCallback())
        } finally {
            ClickTracer.onClickExit()
        }
    }

    companion object {
        private const val TAG = "FollowButtonInVideo"
    }
}
