/*
 * Lists four monetization options, and each one opens MonetizeVideoActivity with a tutorial video
 * address. The header close button finishes the screen, and the title comes from the translator.
 * All four handlers go through openTutorialVideo, so they share a single launch path.
 */
package com.galvivan.live.gui.activities.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api.ServerApi
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import app.ads.TranslatorHolder
import app.databinding.MonetizeActivityBinding
import app.resources2.ViewIds

class MonetizeActivity : AppCompatActivity() {
    lateinit var binding: MonetizeActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MonetizeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The header views are looked up inside the included header layout by the ids in ViewIds.
        binding.headerContainer.headerLayout.findViewById<TextViewFontNunitoRegular>(ViewIds.headerCloseButton).setOnClickListener { it.finishScreen() }
        binding.headerContainer.headerLayout.findViewById<TextViewFontNunitoBold>(ViewIds.tvHeaderTitle).setText(TranslatorHolder.translator("ways_to_monetize"))

        binding.option1.setOnClickListener { it.playLiveTutorial() }
        binding.option2.setOnClickListener { it.playContentTutorial() }
        binding.option3.setOnClickListener { it.playCallsTutorial() }
        binding.option4.setOnClickListener { it.playChatsTutorial() }
    }

    private fun View.finishScreen() {
        finish()
    }

    /**
     * ServerApi.cdnUrl, without a trailing slash, is joined to the path by plain string
     * concatenation. The same applies to the three handlers below.
     */
    private fun View.playLiveTutorial() {
        openTutorialVideo(ServerApi.cdnUrl.trimEnd('/') + "/TutorialVideos/live.mp4")
    }

    private fun View.playContentTutorial() {
        openTutorialVideo(ServerApi.cdnUrl.trimEnd('/') + "/TutorialVideos/content.mp4")
    }

    private fun View.playCallsTutorial() {
        openTutorialVideo(ServerApi.cdnUrl.trimEnd('/') + "/TutorialVideos/calls.mp4")
    }

    private fun View.playChatsTutorial() {
        openTutorialVideo(ServerApi.cdnUrl.trimEnd('/') + "/TutorialVideos/chats.mp4")
    }

    /**
     * The "videoUrl" extra key must match the key MonetizeVideoActivity reads in initializePlayer.
     */
    private fun openTutorialVideo(VideoUrl: String) {
        val intent = Intent(this, MonetizeVideoActivity::class.java)
        intent.putExtra("videoUrl", VideoUrl)
        startActivity(intent)
    }
}
