/*
 * Keeps each gift's animation files on external storage up to date. downloadGifts walks the gift
 * list and queues a zip download through the system DownloadManager for any gift whose files are
 * missing or older than its updatedAt, recording the download id in pendingDownloads. On
 * completion the receiver maps the id back to a gift, unpacks the zip on an IO coroutine and
 * stores the time, which isUpdateRequired later compares against. downloadGifts has to run first,
 * because it is what sets preferences.
 */
package app.dialog

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.ads.LiveUtils
import app.ads.translator
import app.live.broadcast.GiftsManager
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("unused")
object GiftDownloadManager {

    /**
     * Maps a DownloadManager id to the gift id it fetches. An entry is added only after enqueue
     * succeeds and is removed when its completion broadcast arrives, and containsValue on it stops
     * a gift from being queued twice.
     */
    private val pendingDownloads = hashMapOf<Long, String>()
    /**
     * Null until downloadGifts first runs; while it is null, completion times are not saved and
     * isUpdateRequired reads every last update as 0.
     */
    private var preferences: SharedPreferences? = null
    private val downloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast for an id not in the map, including the -1 default when the extra is
            // absent, finds no gift id and only reaches the unregister check below.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val id = pendingDownloads[downloadId]

            if (id != null) {
                pendingDownloads.remove(downloadId)
                launchZipHandler(context, id)

                // The time stored under "<giftId>_updated" is written when unpacking is launched,
                // not when it finishes, because the unpack runs on its own coroutine.
                if (preferences != null) {
                    preferences!!.edit().putLong(
                        String.format("%s_updated", id),
                        Calendar.getInstance().timeInMillis
                    ).apply()
                }
            }

            // The receiver is registered again for each queued download, so it removes itself once
            // nothing is pending; a later downloadGifts call registers it again.
            synchronized(pendingDownloads) {
                if (pendingDownloads.isEmpty()) {
                    context.unregisterReceiver(this)
                }
            }
        }
    }

    /**
     * Clears an earlier copy before a fresh download, so hasAnimationFiles cannot pass on an old
     * json, mp3 or svg while the new zip is still pending.
     */
    private fun deleteGiftFiles(context: Context, giftId: String) {
        val prefix = File(context.getExternalFilesDir(null), "gifts animations")
        val jsonFile = File(prefix, "$giftId.json")
        val audioFile = File(prefix, "$giftId.mp3")
        val imageFile = File(prefix, "$giftId.svg")
        val zipFile = File(prefix, "$giftId.zip")
        if (jsonFile.exists()) jsonFile.delete()
        if (audioFile.exists()) audioFile.delete()
        if (zipFile.exists()) zipFile.delete()
        if (imageFile.exists()) imageFile.delete()
    }

    private fun launchZipHandler(context: Context, giftId: String) {
        val prefix = File(context.getExternalFilesDir(null), "gifts animations")
        val zipFile = "${prefix.absolutePath}/${giftId}.zip"
        val jsonFile = "${prefix.absolutePath}/${giftId}.json"
        val audioFile = "${prefix.absolutePath}/${giftId}.mp3"
        val imageFile = "${prefix.absolutePath}/${giftId}.svg"

        // The zip is deleted only after unpackAnimationsZip returns. If that call throws, the
        // handler takes the exception and the zip stays, so the next downloadGifts pass unpacks it
        // through its else branch.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            LiveUtils.unpackAnimationsZip(zipFile, jsonFile, audioFile, imageFile)
            val f = File(zipFile)
            if (f.exists()) f.delete()
        }
    }

    /**
     * Returns true when no time is stored or when updatedAt's timeInMillis is later than the
     * stored time, and false when updatedAt is null. For example, a stored 1000 with 2000 gives
     * true, and 1000 gives false.
     */
    private fun isUpdateRequired(gift: Gift): Boolean {
        val lastUpdate =
            preferences?.getLong(String.format("%s_updated", gift.giftId), 0) ?: 0
        Calendar.getInstance().timeInMillis = lastUpdate
        return gift.updatedAt?.run { lastUpdate == 0L || timeInMillis > lastUpdate } ?: false
    }

    /**
     * The json and svg files are always required; the mp3 counts only when checkSound is true.
     */
    fun hasAnimationFiles(context: Context, giftId: String, checkSound: Boolean): Boolean {
        val prefix = File(context.getExternalFilesDir(null), "gifts animations")
        val jsonFile = File(prefix, "$giftId.json")
        val audioFile = File(prefix, "$giftId.mp3")
        val imageFile = File(prefix, "$giftId.svg")
        return jsonFile.exists() &&
                (!checkSound || audioFile.exists()) &&
                imageFile.exists()
    }

    fun downloadGifts(context: Context) {
        if (preferences == null) preferences =
            context.getSharedPreferences("animationsSharedPreferences", Context.MODE_PRIVATE)
        // Runs on GlobalScope, so this method returns before any download is queued and the loop
        // is not tied to any screen's lifetime.
        GlobalScope.launch {
            with(GiftsManager.getInstance()) {
                val gifts = gifts

                if (gifts != null && gifts.isNotEmpty()) {
                    val prefix = File(context.getExternalFilesDir(null), "gifts animations")
                    if (!prefix.exists()) prefix.mkdir()
                    val downloadManager =
                        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                    // The sort puts default-category gifts first, so their downloads are queued
                    // ahead of the rest.
                    gifts.values.sortedWith(GiftCategoryComparator())
                        .forEach { gift ->
                            val zipFile = File(prefix, "${gift.giftId}.zip")
                            // True unless the category contains the talent animations category,
                            // and a null category also counts as true; this decides whether the
                            // mp3 is checked below.
                            val shouldHaveAudio =
                                gift.category?.contains(LiveConfiguration.getInstance().talentAnimationsCategory)
                                    ?.not() ?: true
                            // A download is queued only when the gift has an animation path, no
                            // zip is waiting on disk, no download is pending for the gift, and it
                            // is either out of date or missing files.
                            if (gift.animation != null && gift.animation?.isNotEmpty() == true &&
                                !zipFile.exists() &&
                                !pendingDownloads.containsValue(gift.giftId) &&
                                (isUpdateRequired(gift) || !hasAnimationFiles(
                                        context,
                                        gift.giftId!!,
                                        shouldHaveAudio
                                    ))
                            ) {
                                deleteGiftFiles(context, gift.giftId!!)

                                synchronized(pendingDownloads) {
                                    context.registerReceiver(
                                        downloadCompleteReceiver,
                                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                                    )
                                    val uri: Uri? =
                                        Uri.parse(AnimationQueue.getAssetRoot() + gift.animation)

                                    if (uri != null) {
                                        val request: DownloadManager.Request? = DownloadManager.Request(uri)
                                            .setDestinationUri(Uri.fromFile(zipFile))
                                            .setAllowedOverRoaming(true).setAllowedOverMetered(true)
                                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)

                                        if (request != null) {
                                            try {
                                                // If enqueue throws, the gift never enters the map and
                                                // no zip is written, so the next downloadGifts call
                                                // tries it again.
                                                pendingDownloads[downloadManager.enqueue(request)] =
                                                    gift.giftId!!
                                            } catch (ignored: Exception) {
                                            }
                                        }
                                    }
                                }
                            } else if (zipFile.exists() && !pendingDownloads.containsValue(gift.giftId)) {
                                // A zip left on disk with no download in flight, such as one whose
                                // unpack threw, is unpacked now instead of being downloaded again.
                                launchZipHandler(context, gift.giftId!!)
                            }
                        }
                }
            }
        }
    }

    /**
     * The context is ignored; the result comes only from pendingDownloads, which empties as
     * completion broadcasts arrive.
     */
    fun hasPendingDownloads(@Suppress("UNUSED_PARAMETER") context: Context): Boolean =
        pendingDownloads.isNotEmpty()

    /**
     * Builds a dialog with a translated title, message and one bottom button, and any button click
     * just dismisses it.
     */
    fun showMissingGiftsDialog(fragmentManager: FragmentManager) {
        val bottomButtonsText: ArrayList<String> = ArrayList()
        bottomButtonsText.add(translator("lv_gifts_still_being_downloaded_act"))

        val replaceDialog = AlertDialogFragment.factory.build(
            translator(
                "lv_gifts_still_being_downloaded_ttl"
            ),
            translator(
                "lv_gifts_still_being_downloaded_msg"
            ),
            bottomButtonsText,
            null
        )
        replaceDialog.let {
            it.setButtonListener(object : AlertDialogFragment.ButtonListener {
                override fun onButtonClicked(buttonText: String) {
                    it.dismiss()
                }

                override fun onBottomButtonClicked() {
                    it.dismiss()
                }
            })
        }
        replaceDialog.showIfAbsent(
            fragmentManager
        )
    }
}
