/*
 * Plays a single tutorial video, given by the "videoUrl" extra, in a full player view. It closes
 * itself when playback reports state 4 or when the close button is tapped. The player is created
 * in onCreate and is stopped and released in onDestroy.
 */
package com.galvivan.live.gui.activities.settings

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.galvivan.live.gui.activities.BaseActivity
import common.VideoCache
import app.databinding.MonetizeVideoActivityBinding
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.ExoPlayer

class MonetizeVideoActivity : BaseActivity() {
    lateinit var binding: MonetizeVideoActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MonetizeVideoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.close.setOnClickListener { it.closeActivity() }

        initializePlayer()
    }

    private fun View.closeActivity() {
        finish()
    }

    private fun initializePlayer() {
        val videoUrl = intent.getStringExtra("videoUrl")
        // 2L * 1024 * 1024 gives 2,097,152 bytes, which is passed to
        // VideoCache.createDataSourceFactory. The Long literal keeps the product in Long
        // arithmetic.
        val cacheDataSourceFactory = VideoCache.createDataSourceFactory(this, 2L * 1024 * 1024)

        // The player is attached to the view first, and every later call goes through
        // binding.playerView.player.
        binding.playerView.player = ExoPlayer.Builder(this).build()

        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))

        (binding.playerView.player as? ExoPlayer)?.setMediaSource(mediaSource)
        // The media source is set only if the attached player is an ExoPlayer. Preparation
        // comes before setPlayWhenReady at the end.
        binding.playerView.player?.prepare()

        // The playback controls hide after 3000 ms without interaction.
        binding.playerView.controllerShowTimeoutMs = 3000
        binding.playerView.player?.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // When the reported playback state equals 4, the activity finishes.
                    if (playbackState == 4) {
                        finish()
                    }
                }
            },
        )
        binding.playerView.player?.setPlayWhenReady(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop and release run after super.onDestroy, through the same nullable player reference
        // used during setup.
        binding.playerView.player?.stop()
        binding.playerView.player?.release()
    }
}
