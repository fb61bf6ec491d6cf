/*
 * Shows a timed (self-destructing) image or video message full screen. ActivityNavigator passes
 * the message under "message_object" and its row position under "position". A video that is not
 * on the device yet is downloaded first (through the SAS link when the message has one), and
 * TimedVideoDownloadSuccess hands a finished download to the open screen. Once the media shows,
 * the message's destroySeconds count down; at zero, or when the user closes the screen early, the
 * server is told to destroy the message and the local copy is marked viewed (state 4), which the
 * chat row then shows as a viewed timed message.
 */
package com.galvivan.live.gui.activities

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.broadcast.SdCardManager
import com.bumptech.glide.Glide
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder
import com.galvivan.live.gui.activities.chatinner.MessageUtils
import com.galvivan.live.models.Message
import com.galvivan.live.models.enums.MessageType
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageDestroyActivity : BaseActivity() {

    /** Told how a timed video's download ends. */
    interface DownloadCallback {
        fun onDownloadFailed()
        fun onDownloadFinished()
        fun onDownloaded(file: File)
    }

    var message: Message? = null
    private var position = -1
    private var countdown: CountDownTimer? = null
    private var destroyed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_destroy)
        activity = this
        message = intent.getParcelableExtra("message_object")
        position = intent.extras?.get("position") as Int? ?: -1
        findViewById<View>(R.id.closeButton).setOnClickListener { destroyAndClose() }

        val m = message
        if (m == null) {
            finish()
            return
        }
        if (m.type == MessageType.VIDEO) {
            if (m.filePath != null && File(m.filePath!!).exists()) startVideoPlayback() else download(m)
        } else {
            showImage(m)
        }
    }

    private fun download(m: Message) {
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        val file = SdCardManager.getInstance(this).getMessageVideoFile(m.messageId)
        if (!m.extra?.sas.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                MessageUtils.downloadVideoUsingSAS(m, file, null, null, downloadCallback, position)
            }
        } else {
            MessageItemBinder.startDownload(null, m, file, null, position, downloadCallback)
        }
    }

    private fun showImage(m: Message) {
        val image = findViewById<ImageView>(R.id.image)
        image.visibility = View.VISIBLE
        val path = m.filePath
        if (path != null && File(path).exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(path))
        } else {
            Glide.with(this).load(m.fixedUrl(null)).into(image)
        }
        startCountdown(m)
    }

    /** Plays the downloaded video and starts its countdown. */
    fun startVideoPlayback() {
        val m = message ?: return
        runOnUiThread {
            findViewById<View>(R.id.progressBar).visibility = View.GONE
            val video = findViewById<VideoView>(R.id.videoView)
            video.visibility = View.VISIBLE
            video.setVideoPath(m.filePath)
            video.start()
            startCountdown(m)
        }
    }

    private fun startCountdown(m: Message) {
        if (countdown != null) return
        val seconds = maxOf(m.destroySeconds, 0)
        val timeText = findViewById<TextView>(R.id.tvDestroyMessageEncodeTime)
        timeText.text = seconds.toString()
        countdown = object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeText.text = ((millisUntilFinished + 999) / 1000).toString()
            }

            override fun onFinish() {
                destroyAndClose()
            }
        }.start()
    }

    /** Tells the server to destroy the message, marks it viewed here and closes. */
    private fun destroyAndClose() {
        val m = message
        if (!destroyed && m != null && countdown != null) {
            destroyed = true
            ServerApi.destroyMessage(m.messageId, JsonResponseHandler())
            m.state = 4
            AppDatabase.getInstance().phoneDao.updateMessage(m)
        }
        countdown?.cancel()
        finish()
    }

    private val downloadCallback = object : DownloadCallback {
        override fun onDownloaded(file: File) {
            message?.filePath = file.absolutePath
            message?.messageDownloadState = 2
            startVideoPlayback()
        }

        override fun onDownloadFinished() {
            startVideoPlayback()
        }

        override fun onDownloadFailed() {
            runOnUiThread { finish() }
        }
    }

    override fun onBackPressed() {
        destroyAndClose()
    }

    override fun onDestroy() {
        countdown?.cancel()
        if (activity === this) activity = null
        super.onDestroy()
    }

    companion object {
        /** The open screen, so that a finished download can reach it. */
        var activity: MessageDestroyActivity? = null
    }
}
