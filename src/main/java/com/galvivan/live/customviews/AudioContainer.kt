/*
 * Plays a chat voice message inside a list row. Prepared MediaPlayer objects are shared through a
 * static map keyed by message id. bind() either reuses a cached player or creates one and prepares
 * it asynchronously. A new player reads from the local file path, or streams from the remote URL
 * while a background download writes the audio into a local file. onPrepared caches the player and
 * setupPlayback wires the button and completion handling. togglePlayback starts or pauses
 * playback, and a Handler polls every 100 ms through trackProgress and updateProgress until
 * playback stops, when handleMessageEnd resets the row or reports the message as viewed. bind must
 * run first, because the playback methods read the lateinit message.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity

import app.api.ServerApi

import com.microsoft.azure.storage.StorageException as CloudStorageException
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature as SasCredentials

import com.loopj.android.http.FileAsyncHttpResponseHandler
import com.microsoft.azure.storage.blob.CloudBlockBlob
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatGiftsActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.AudioMessageCell
import com.galvivan.live.models.Message
import com.galvivan.live.util.Util

import cz.msebera.android.httpclient.Header

import app.databinding.FragmentAudioContainerBinding

import app.live.broadcast.SdCardManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URI

class AudioContainer(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * All progress polling is posted here, and removeCallbacksAndMessages(null) clears every
     * pending post, so any stop request cancels the whole polling chain for this container.
     */
    private val updateProgressHandler = Handler()
    /**
     * Read once at construction; it is compared with the sender to decide on the countdown, and
     * used for the coverage check that enables seeking.
     */
    private var myPhoneNumber = Util.getMyPhoneNumber()
    private lateinit var message: Message
    /**
     * -1 means no list position is known; handleMessageEnd skips the viewed-state change and the
     * adapter refresh in that case.
     */
    private var position = -1
    /**
     * Last seek bar value recorded by onProgressChanged; onStopTrackingTouch uses it as the seekTo
     * target.
     */
    private var progress = 0
    private var seeking = false
    /**
     * Local flag that decides whether togglePlayback starts or pauses; resetPlayer, a pause, or
     * updateProgress finding the player stopped set it back to false.
     */
    private var playing = false
    private lateinit var binding: FragmentAudioContainerBinding

    init {
        initView()
    }

    /**
     * Returns the same Handler that trackProgress posts to, so removing its callbacks from outside
     * also stops the polling.
     */
    fun getUpdateProgressHandler(): Handler {
        return updateProgressHandler
    }

    private fun initView() {
        val view = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        this.layoutParams = view

        // The layout is attached to this frame (attachToRoot true), so the bound views become its
        // children.
        binding = FragmentAudioContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // Registers the prepared player in the shared cache and wires up the controls.
    private fun onPrepared(player: MediaPlayer, message: Message, activity: AppCompatActivity, position: Int, mp: MediaPlayer) {
        // The player is cached only after preparation finishes, so a later bind for the same
        // message reuses it instead of preparing again; player and mp are the same object here.
        val wrapper = AudioMessageCell()
        wrapper.mediaPlayer = player
        audioCells[message.messageId] = wrapper
        mp.seekTo(0)
        setupPlayback(activity, mp, message, position)
    }

    /**
     * The seek bar range is the duration in milliseconds, so seek bar progress and player position
     * share one scale. The click passes an empty onRemove, and the completion listener set here is
     * replaced by togglePlayback's own once playback starts.
     */
    private fun setupPlayback(activity: AppCompatActivity, player: MediaPlayer, message: Message, position: Int) {
        val totalMs = player.duration
        binding.voiceChatRowSeekbar.max = totalMs
        binding.voiceChatRowTimerText.text = Util.setCurrentTimeFromMiliInt(totalMs)
        binding.loadingProgress.visibility = GONE
        binding.voiceChatRowTimerText.visibility = View.VISIBLE
        binding.voiceChatRowImage.tag = message.messageId

        binding.voiceChatRowImage.setOnClickListener { togglePlayback(message, activity) {} }
        player.setOnCompletionListener { completedPlayer -> handleMessageEnd(message, completedPlayer, position) }
    }

    /**
     * Example: type 5 with destroySeconds 0 and position 3 rewinds the player, then sets
     * destroySeconds to -1 and state to 4, and refreshes item 3 on the gifts screen. A second call
     * skips this, because destroySeconds is now -1. Other message types are only reported as
     * viewed.
     */
    private fun handleMessageEnd(message: Message, player: MediaPlayer, position: Int) {
        if (message.type == 5) {
            resetPlayer(player)

            if (message.destroySeconds > -1 && position != -1) {
                message.destroySeconds = -1
                message.state = 4
                if (context is ChatInnerActivity) {
                    ChatInnerActivity.instance?.onMessageViewed(message)
                }
                if (context is ChatGiftsActivity) {
                    (context as ChatGiftsActivity).adapterForContent.notifyItemChanged(position)
                }
            }
        } else {
            ChatInnerActivity.instance!!.onMessageViewed(message)
        }
    }

    /**
     * Each run pushes the current position to the seek bar and the activity. While the player is
     * still playing, it schedules the next run 100 ms later; otherwise it treats the stop as the
     * end of the message when that message is the one last started. If the player's position
     * can't be read, the cache entry is dropped and polling ends.
     */
    private fun updateProgress(mp: MediaPlayer) {
        try {
            val currentPosition = mp.currentPosition
            binding.voiceChatRowSeekbar.progress = currentPosition
            ChatInnerActivity.instance?.updateVoiceProgress(currentPosition, message)
            if (mp.isPlaying) {
                trackProgress(mp, true)
            } else {
                playing = false
                if (activeMessageId == message.messageId) {
                    handleMessageEnd(message, mp, position)
                }
            }
        } catch (e: IllegalStateException) {
            audioCells.remove(message.messageId)
            updateProgressHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Does nothing until a prepared player is cached for this message. On start it installs a
     * completion listener: type 5 messages with destroySeconds of 0 or less rewind, those above 1
     * are reported viewed and onRemove runs, and exactly 1 does nothing.
     */
    fun togglePlayback(message: Message, activity: AppCompatActivity, onRemove: () -> Unit) {
        val player = audioCells[message.messageId]?.mediaPlayer ?: return
        if (!playing) {
            player.setOnCompletionListener {
                if (message.type == 5 && message.destroySeconds <= 0) {
                    resetPlayer(player)
                } else if (message.type == 5 && message.destroySeconds > 1) {
                    ChatInnerActivity.instance!!.onMessageViewed(message)
                    onRemove()
                }
            }
            playing = true
            activeMessageId = message.messageId
            player.start()
            // The countdown and overlay apply only to self-destructing messages received from
            // someone else, and only in ChatInnerActivity.
            if (message.destroySeconds > 1 && message.sender != myPhoneNumber) {
                if (activity is ChatInnerActivity) {
                    val instance = ChatInnerActivity.instance
                    instance!!.startPlaybackCountdown(player, message)
                    ChatInnerActivity.instance?.clearSelection()
                    ChatInnerActivity.instance!!.showMessageOverlay(message, false)
                }
            }

            // Pauses every other cached player that is playing and clears its completion listener,
            // so its end logic can't fire. The trackProgress(player, false) call here cancels this
            // container's polling, which the call after the loop restarts.
            for (key in audioCells.keys) {
                if (key != message.messageId) {
                    val audioMessageCell = audioCells[key]!!
                    val stopPlayer = audioMessageCell.mediaPlayer
                    stopPlayer.setOnCompletionListener { }
                    if (stopPlayer.isPlaying) {
                        stopPlayer.pause()
                        trackProgress(player, false)
                        binding.voiceChatRowImage.setImageResource(R.drawable.play_icon)
                    }
                }
            }
            trackProgress(player, true)
            binding.voiceChatRowImage.setImageResource(R.drawable.pause_icon)
        } else {
            player.pause()
            trackProgress(player, false)
            playing = false
            binding.voiceChatRowImage.setImageResource(R.drawable.play_icon)
            if (message.destroySeconds > 1) {
                onRemove()
            }
        }
    }

    /**
     * Rewinds to 0 and shows the full duration again, for example 0:00 progress with a 12 s total;
     * it needs bind to have set message, because the tag uses its id.
     */
    private fun resetPlayer(player: MediaPlayer) {
        val duration = player.duration
        playing = false
        player.seekTo(0)
        binding.voiceChatRowSeekbar.progress = 0
        binding.voiceChatRowTimerText.text = Util.setCurrentTimeFromMiliInt(duration)
        binding.voiceChatRowImage.setImageResource(R.drawable.play_icon)
        binding.voiceChatRowSeekbar.tag = "progress" + message.messageId
    }

    /**
     * One true call schedules a single update, but updateProgress reschedules itself, so it starts
     * a loop that ends when playback stops. A false call removes every pending update.
     */
    fun trackProgress(mp: MediaPlayer, toUpdateSeekBar: Boolean) {
        if (toUpdateSeekBar) {
            updateProgressHandler.postDelayed({ updateProgress(mp) }, 100)
        } else {
            updateProgressHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Stores the row's message and position for the other methods, then attaches a player and the
     * seek bar behaviour.
     */
    fun bind(message: Message, position: Int, activity: AppCompatActivity) {
        this.position = position
        this.message = message
        binding.loadingProgress.visibility = GONE
        binding.voiceChatRowTimerText.visibility = View.VISIBLE
        binding.voiceChatRowSeekbar.progressDrawable.setColorFilter(context.resources.getColor(R.color.red_3), PorterDuff.Mode.SRC_IN)

        try {
            var mp: MediaPlayer? = null
            if (!audioCells.containsKey(message.messageId)) {
                val newPlayer = MediaPlayer()
                mp = newPlayer
                mp.setOnPreparedListener { preparedPlayer -> onPrepared(newPlayer, message, activity, position, preparedPlayer) }

                // A null or empty filePath means there is no local copy. The player streams the
                // URL while a spinner shows, and the same audio is downloaded to the SD card file:
                // a non-empty sas selects the blob download, while a missing extra, a null sas or
                // an empty sas falls back to fetchAudio.
                if (message.filePath == null || message.filePath == "") {
                    binding.loadingProgress.visibility = View.VISIBLE
                    binding.voiceChatRowTimerText.visibility = GONE
                    val uri = message.fixedUrl(null)
                    try {
                        mp.setDataSource(uri)
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                        mp.prepareAsync()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        newPlayer.release()
                        mp = null
                    }

                    val messageAudioFile = SdCardManager.getInstance(context).getAudioFile(message.messageId)
                    val extra = message.extra
                    if (extra != null && extra.sas != null) {
                        if (extra.sas.length != 0) {
                            startDownload(message, messageAudioFile)
                        } else {
                            fetchAudio(message, messageAudioFile)
                        }
                    } else {
                        fetchAudio(message, messageAudioFile)
                    }
                } else {
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    try {
                        mp.setDataSource(context, Uri.parse("file://" + message.filePath))
                        mp.prepareAsync()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        newPlayer.release()
                        mp = null
                    }
                }
            } else {
                // A cached player is already prepared, so the controls are wired at once without
                // waiting for onPrepared.
                if (audioCells[message.messageId] != null) {
                    mp = audioCells[message.messageId]?.mediaPlayer
                    if (mp != null) {
                        setupPlayback(activity, mp, message, position)
                    }
                }
            }

            // Captured for the seek bar listener; it holds the player that was just created or
            // reused.
            val finalMediaPlayer = mp
            binding.voiceChatRowSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Changes that don't come from the user always update the timer. A user drag
                    // is shown only outside ChatGiftsActivity, or when destroySeconds is 0 or
                    // less; for example, on the gifts screen with destroySeconds 10, a drag leaves
                    // the timer unchanged.
                    if (!fromUser || (activity !is ChatGiftsActivity || message.destroySeconds <= 0)) {
                        this@AudioContainer.progress = progress
                        binding.voiceChatRowTimerText.text = Util.setCurrentTimeFromMiliInt(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    seeking = true
                }

                // On release, a playing player has its polling scheduled and then seeks to the
                // last recorded progress; exceptions from a player in an unusable state are
                // swallowed.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    seeking = false
                    if (finalMediaPlayer != null && (activity !is ChatGiftsActivity || message.destroySeconds <= 0)) {
                        try {
                            if (finalMediaPlayer.isPlaying) {
                                trackProgress(finalMediaPlayer, true)
                            }
                            finalMediaPlayer.seekTo(this@AudioContainer.progress)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            })

            // The gifts screen allows seeking only for messages that don't self-destruct;
            // ChatInnerActivity also requires that the message isn't covered for this phone
            // number.
            val canSeek = (activity !is ChatGiftsActivity || message.destroySeconds <= 0) &&
                    (if (activity is ChatInnerActivity) !message.isCoveredForPhone(myPhoneNumber) else true)
            binding.voiceChatRowSeekbar.isEnabled = canSeek

            // seekBarBlockTouchView is shown whenever destroySeconds is positive, independent of
            // canSeek.
            if (message.destroySeconds > 0) {
                binding.seekBarBlockTouchView.visibility = View.VISIBLE
            } else {
                binding.seekBarBlockTouchView.visibility = View.GONE
            }

        } catch (e: Exception) {
            // Any exception thrown while binding is printed only in debug builds, and the row
            // keeps whatever state was set before it.
            if (Util.isDebug()) e.printStackTrace()
        }
    }

    private fun startDownload(message: Message, messageAudioFile: File) {
        // The blob URL is ServerApi.socketUrl followed by message.text. Every "?" is removed from
        // the SAS string, so for example "?abc" becomes "abc".
        val url = ServerApi.socketUrl + message.text
        val sasString = message.extra!!.sas
        val sasToken = sasString.replace("?", "")
        val credentials = SasCredentials(sasToken)
        try {
            val uri = URI.create(url)
            val blob = CloudBlockBlob(uri, credentials)
            // The download runs on a new thread, copying 1024-byte chunks until read returns 0 or
            // less. Any storage or I/O failure clears filePath and sets messageDownloadState to
            // -1.
            Thread {
                try {
                    (FileOutputStream(messageAudioFile) as OutputStream).use { outputstream ->
                        // Download the object's content to the output stream.
                        blob.openInputStream().use { inputStream ->
                            val buffer = ByteArray(1024)

                            var len = inputStream.read(buffer)
                            while (len > 0) {
                                outputstream.write(buffer, 0, len)
                                len = inputStream.read(buffer)
                            }
                        }
                    }
                } catch (e: CloudStorageException) {
                    e.printStackTrace()
                    message.filePath = ""
                    message.messageDownloadState = -1
                    return@Thread
                } catch (e: IOException) {
                    e.printStackTrace()
                    message.filePath = ""
                    message.messageDownloadState = -1
                    return@Thread
                }
                try {
                    // Success records the local path and state 2, so a later bind plays the file
                    // instead of downloading again.
                    message.filePath = messageAudioFile.absolutePath
                    message.messageDownloadState = 2
                } catch (e: Exception) {
                    if (Util.isDebug()) e.printStackTrace()
                }
                // The database write runs on yet another thread.
                Thread { AppDatabase.getDatabase().phoneDao.updateMessage(message) }.start()
            }.start()
        } catch (e: CloudStorageException) {
            // This catch covers CloudStorageException thrown while building the blob reference,
            // before any thread starts.
            e.printStackTrace()
            message.filePath = ""
            message.messageDownloadState = -1
        }
    }

    private fun fetchAudio(message: Message, messageAudioFile: File) {
        // Downloads the message's URL into messageAudioFile through the HTTP client, with the same
        // results as startDownload: state -1 with an empty path on failure, or the file path with
        // state 2 and a saved message on success.
        ServerApi.downloadFile(message.fixedUrl(null), context,
            object : FileAsyncHttpResponseHandler(messageAudioFile) {
                override fun onFailure(statusCode: Int, headers: Array<out Header>, throwable: Throwable, file: File) {
                    println("statusCode = $statusCode")
                    message.filePath = ""
                    message.messageDownloadState = -1
                }

                override fun onSuccess(statusCode: Int, headers: Array<out Header>, file: File) {
                    try {
                        message.filePath = file.absolutePath
                        message.messageDownloadState = 2
                    } catch (e: Exception) {
                        if (Util.isDebug()) e.printStackTrace()
                    }
                    Thread { AppDatabase.getDatabase().phoneDao.updateMessage(message) }.start()
                }
            })
    }

    companion object {
        // Players shared across containers, keyed by message id.
        private val audioCells = HashMap<String, AudioMessageCell>()
        // Id of the message most recently started; only its row treats a stop as the end.
        private var activeMessageId: String? = null
        /**
         * Returns the live map itself rather than a copy, so callers' changes affect every
         * container.
         */
        fun getCells() = audioCells
    }

}
