/*
 * Plays one video file full screen and closes the activity when playback ends. onCreate reads the
 * path from the intent and any saved position, then setupPlayer attaches a MediaController and the
 * path to the layout's VideoView. When the player is prepared, the view is stretched to the screen
 * width, seeked to the saved position and started. Every access to the VideoView goes through
 * cachedView, so findViewById runs only once while the view exists.
 */
package com.galvivan.live.gui.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import com.galvivan.live.R

class VideoPlayerActivity : BaseActivity() {

  // View cache
  val viewCache = mutableMapOf<Int, View>()

  // Looks the view up once and keeps it; views that are not found are not cached
  @Suppress("UNCHECKED_CAST")
  private fun <T : View> Int.cachedView(): T? {
    var view = viewCache[this]
    if (view == null) {
      view = findViewById(this)
      if (view != null) {
        viewCache[this] = view
      }
    }
    return view as T?
  }

  // Player variables
  private var filePath: String? = null
  /**
   * Playback position in milliseconds; 0 means start from the beginning, because the prepared
   * listener seeks only when it is non-zero.
   */
  private var resumePosition = 0
  /**
   * Set true when the prepared listener starts playback and false on completion.
   */
  private var isPlaying = false

  companion object {

  }

  //--------------------------------------------------------------------------------------------------------------------------
  // onCreate()
  //--------------------------------------------------------------------------------------------------------------------------

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_video_player)

    // May be null, in which case setupPlayer never sets a video path.
    filePath = intent.getStringExtra("file_path")

    setupHeader("video_player_header_title", null, null)

    headerBackButton?.setOnClickListener { finish() }

    // Must run before setupPlayer, because the prepared listener reads resumePosition to seek.
    savedInstanceState?.let { resumePosition = it.getInt("currentPosition") }

    setupPlayer()
  }

  //--------------------------------------------------------------------------------------------------------------------------
  // onSaveInstanceState()
  //--------------------------------------------------------------------------------------------------------------------------

  override fun onSaveInstanceState(outState: Bundle) {

    // The !! throws if the layout has no view with this id.
    resumePosition = R.id.video_player_view.cachedView<VideoView>()!!.currentPosition

    outState.putInt("currentPosition", resumePosition)
    // Stores the position under the key that onCreate reads back after recreation.
    super.onSaveInstanceState(outState)
  }

  //--------------------------------------------------------------------------------------------------------------------------
  // setupPlayer()
  //--------------------------------------------------------------------------------------------------------------------------

  private fun setupPlayer() {

    val mediaController = MediaController(this)
    mediaController.setMediaPlayer(R.id.video_player_view.cachedView<VideoView>())

    R.id.video_player_view.cachedView<VideoView>()!!.setMediaController(mediaController)

    filePath?.let {
      R.id.video_player_view.cachedView<VideoView>()!!.setVideoPath(it)
    }

    // Runs once the source is ready: it resizes the view, seeks if a position was restored, then
    // starts playback.
    R.id.video_player_view.cachedView<VideoView>()!!.setOnPreparedListener { mediaPlayer ->

      resizeVideoView(R.id.video_player_view.cachedView<VideoView>())

      if (resumePosition != 0) {
        R.id.video_player_view.cachedView<VideoView>()!!.seekTo(resumePosition)
      }

      R.id.video_player_view.cachedView<VideoView>()!!.start()
      isPlaying = true
    }

    // start is also called here, before the prepared listener has run.
    R.id.video_player_view.cachedView<VideoView>()!!.start()

    // Closes the activity when the video ends, so there is no replay.
    R.id.video_player_view.cachedView<VideoView>()!!.setOnCompletionListener { mediaPlayer ->
      isPlaying = false
      finish()
    }
  }

  //--------------------------------------------------------------------------------------------------------------------------
  // resizeVideoView()
  //--------------------------------------------------------------------------------------------------------------------------

  private fun resizeVideoView(videoView: VideoView?) {

    val videoWidth = R.id.video_player_view.cachedView<VideoView>()!!.width
    val videoHeight = R.id.video_player_view.cachedView<VideoView>()!!.height

    // A zero height returns early and leaves the layout unchanged.
    if (videoHeight == 0) return

    val screenWidth = windowManager.defaultDisplay.width
    // Keeps the view's aspect ratio at full screen width: for a 640x360 view on a 1080-wide
    // display, 360/640*1080 = 607.5, truncated to 607.
    val screenHeight = (videoHeight.toFloat() / videoWidth.toFloat()) * screenWidth

    if (videoView != null) {
      val layoutParams: ViewGroup.LayoutParams = videoView.layoutParams
      layoutParams.width = screenWidth
      layoutParams.height = screenHeight.toInt()
      videoView.layoutParams = layoutParams
    }
  }

}
