/*
 * Makes full-screen animation popups play one at a time. Each enqueue method looks up an entry in
 * the registry built at init, builds a popup subclass from it, fills it in, appends it to a FIFO
 * queue and calls playNext. playNext takes the head of the queue only when no popup is animating.
 * The popup's show receives a QueueDismissListener whose onDismiss clears the animating flag and
 * calls playNext again, which chains the queue. While playback is blocked by disable, suppression
 * or a future suppressUntil, skippable popups are completed without being shown.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import app.dialog.AnimationPopupConfig.AnimationCategory.BASIC_FULL_SCREEN
import app.dialog.AnimationPopupConfig.AnimationCategory.GIFT
import app.dialog.AnimationPopupConfig.AnimationCategory.GIFT_V2
import app.dialog.AnimationPopupConfig.AnimationCategory.LEVEL_UP
import app.dialog.AnimationPopupConfig.AnimationCategory.STATUS_UP
import app.dialog.AnimationPopupConfig.AnimationType.ACTIVITY_WHEEL
import app.dialog.AnimationPopupConfig.AnimationType.BECAME_ANGEL
import app.dialog.AnimationPopupConfig.AnimationType.BECAME_SPONSOR
import app.dialog.AnimationPopupConfig.AnimationType.BROADCASTER_LEVEL_UP
import app.dialog.AnimationPopupConfig.AnimationType.BUY_PATRON
import app.dialog.AnimationPopupConfig.AnimationType.BUY_POINTS
import app.dialog.AnimationPopupConfig.AnimationType.DEFAULT
import app.dialog.AnimationPopupConfig.AnimationType.GIFT_SENT
import app.dialog.AnimationPopupConfig.AnimationType.GIFT_TYPE_1
import app.dialog.AnimationPopupConfig.AnimationType.GIFT_TYPE_2
import app.dialog.AnimationPopupConfig.AnimationType.GIFT_TYPE_3
import app.dialog.AnimationPopupConfig.AnimationType.GIFT_TYPE_4
import app.dialog.AnimationPopupConfig.AnimationType.VIEWER_LEVEL_UP
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.SendTipResponse
import java.util.Calendar
import java.util.LinkedList
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener

object AnimationQueue {

    /**
     * Registry of category, type, asset name and sound id. Lookups by type take the first match,
     * and each type is registered once. Entries given -1 have no R.raw sound id.
     */
    private val giftTypes = ArrayList<AnimationPopupConfig>()
    /**
     * Pending popups in arrival order: enqueue methods add at the tail and playNext pops from the
     * head.
     */
    private val queue = LinkedList<AnimationPopupBase>()

    private var enabled = true
    /**
     * True from the moment playNext pops a popup until that popup's dismiss listener runs, so two
     * popups never show at once.
     */
    private var animating = false

    private var suppressed = false
    /**
     * Epoch milliseconds; canPlayNow reports false while this is later than the current time, and
     * null adds no limit.
     */
    private var suppressUntil: Long? = null

    /**
     * All three checks must pass: enabled, not suppressed, and suppressUntil null or not in the
     * future. For example, a suppressUntil 1000 ms ahead yields false until that time has passed.
     */
    private fun canPlayNow(): Boolean {
        if (!enabled) return false
        if (suppressed) return false
        suppressUntil?.let { if (it > Calendar.getInstance().timeInMillis) return false }
        return true
    }

    private var assetRoot = ""
    private var messageAnimPath = ""

    /**
     * Runs once on first access to the object, so the registry is full before any enqueue call
     * looks up a type.
     */
    init {
        registerDefaults()
    }

    private fun registerDefaults() {
        giftTypes.apply {
            // The GIFT entries form the pool that enqueueDefaultGift picks from at random; a null
            // url passes no asset name to the popup.
            add(AnimationPopupConfig(GIFT, GIFT_TYPE_1, "circle_explosion.json", R.raw.gift_sound))
            add(AnimationPopupConfig(GIFT, GIFT_TYPE_2, null, R.raw.gift_sound))
            add(AnimationPopupConfig(GIFT, GIFT_TYPE_3, "stars_explosion.json", R.raw.gift_sound))
            // Putting GIFT_TYPE_4 in GIFT_V2 keeps it out of the random GIFT pool; enqueueGift and
            // enqueueTalentGift look it up by type instead.
            add(AnimationPopupConfig(GIFT_V2, GIFT_TYPE_4, null, -1))

            add(AnimationPopupConfig(STATUS_UP, DEFAULT, "statusup.json", R.raw.broadcaster_status_up))

            add(AnimationPopupConfig(LEVEL_UP, BROADCASTER_LEVEL_UP, "level_up_rounded.json", R.raw.broadcaster_level_up))
            add(AnimationPopupConfig(LEVEL_UP, VIEWER_LEVEL_UP, "levelup.json", R.raw.viewer_level_up))

            add(AnimationPopupConfig(BASIC_FULL_SCREEN, BECAME_SPONSOR, "sponsor.json", -1))
            add(AnimationPopupConfig(BASIC_FULL_SCREEN, BECAME_ANGEL, "angel.json", -1))
            add(AnimationPopupConfig(BASIC_FULL_SCREEN, GIFT_SENT, "confetti.json", -1))
            add(AnimationPopupConfig(BASIC_FULL_SCREEN, BUY_PATRON, "patron.json", -1))
            add(AnimationPopupConfig(BASIC_FULL_SCREEN, BUY_POINTS, "confetti.json", -1))
            add(AnimationPopupConfig(BASIC_FULL_SCREEN, ACTIVITY_WHEEL, null, -1))
        }
    }

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    fun getMessageAnimPath() = messageAnimPath

    fun getAssetRoot() = assetRoot

    fun isSuppressed() = suppressed

    fun isEnabled() = enabled

    fun isAnimating() = animating

    /**
     * Also derives the message animation folder: for example, "files" gives "files/anim/msg/".
     */
    fun setAssetRoot(value: String) {
        assetRoot = value
        messageAnimPath = "$value/anim/msg/"
    }

    fun setSuppressed(suppressed: Boolean) {
        this.suppressed = suppressed
    }

    /**
     * Called by QueueDismissListener. A true value left set blocks every later playNext until
     * something clears it and calls playNext.
     */
    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun enqueueTypedPopup(type: AnimationPopupConfig.AnimationType,
                          iconTextResource: Int,
                          title: String,
                          text: String,
                          buttonText: String,
                          activity: AppCompatActivity,
                          onSendSuccessListener: GiftAnimationListener?,
                          canBeSkipped: Boolean,
                          showConfetti: Boolean? = true) {

        // filter()[0] throws IndexOutOfBoundsException for a type missing from the registry; for
        // enum constants, the identity check equals equality.
        val giftType = giftTypes.filter { it.type === type }[0]
        val popup = PopupAnimation(
            giftType.category,
            giftType.type,
            giftType.url,
            giftType.soundResourceId,
            activity,
            onSendSuccessListener
        )
        // configure marks the popup as configured, so show builds the congrats dialog with title,
        // text and button rather than the center-text dialog.
        popup.configure(iconTextResource, title, text, buttonText, showConfetti)
        popup.setCanBeSkipped(canBeSkipped)
        // If another popup is animating, this one waits in the queue until that popup is
        // dismissed.
        queue.add(popup)
        playNext()
    }

    fun enqueueCenterTextPopup(type: AnimationPopupConfig.AnimationType,
                               activity: AppCompatActivity,
                               centerText: String?,
                               onSendSuccessListener: GiftAnimationListener?,
                               canBeSkipped: Boolean) {

        val giftType = giftTypes.filter { it.type === type }[0]
        val popup = PopupAnimation(
            giftType.category,
            giftType.type,
            giftType.url,
            giftType.soundResourceId,
            activity,
            onSendSuccessListener
        )
        // Left unconfigured, the popup makes show use the center-text dialog with this text.
        popup.setCenterText(centerText)
        popup.setCanBeSkipped(canBeSkipped)
        queue.add(popup)
        playNext()
    }

    fun enqueueBroadcasterLevelUp(activity: AppCompatActivity,
                                  oldStatus: Int,
                                  newStatus: Int,
                                  finalLocationX: Int,
                                  finalLocationY: Int,
                                  extraText: String,
                                  showSkipAnimations: Boolean,
                                  onSendSuccessListener: GiftAnimationListener?) {
        // Throws IndexOutOfBoundsException if BROADCASTER_LEVEL_UP is not registered.
        val giftType =
            giftTypes.filter { it.type === AnimationPopupConfig.AnimationType.BROADCASTER_LEVEL_UP }[0]
        val popup = StatusDialogPlain(
            giftType.category,
            giftType.type,
            giftType.url,
            giftType.soundResourceId,
            showSkipAnimations,
        )

        popup.updateStatus(
            activity = activity,
            oldStatus = oldStatus,
            newStatus = newStatus,
            finalLocationX = finalLocationX,
            finalLocationY = finalLocationY,
            extraText = extraText,
            onSendSuccessListener = onSendSuccessListener,
        )
        // Because this popup cannot be skipped, playNext shows it even while canPlayNow is false.
        popup.setCanBeSkipped(false)
        queue.add(popup)
        playNext()
    }

    fun enqueueGift(activity: AppCompatActivity,
                    giftId: String?,
                    price: Double,
                    isJoker: Boolean,
                    isAngel: Boolean,
                    startLocationX: Int,
                    startLocationY: Int,
                    finalLocationX: Int,
                    finalLocationY: Int,
                    playSound: Boolean,
                    playMaxVolume: Boolean,
                    showSkipAnimations: Boolean,
                    canBeSkipped: Boolean,
                    onSendSuccessListener: GiftAnimationListener?,
                    sendTipResponse: SendTipResponse?,
                    missingAnimationPopupType: MissingAnimationPopupType) {

        // A non-null gift id uses the GIFT_TYPE_4 entry with the caller's skip flags; a null id
        // falls back to a random default gift.
        if (giftId != null) {
            // The !! throws if no GIFT_TYPE_4 entry is registered.
            val giftType = giftTypes.find { it.type === GIFT_TYPE_4 }!!
            val popup = GiftAnimationPopup(
                giftType.category,
                giftType.type,
                giftType.url,
                showSkipAnimations,
                canBeSkipped,
                giftType.soundResourceId,
                missingAnimationPopupType = missingAnimationPopupType
            )

            popup.updateGift(
                activity = activity,
                giftId = giftId,
                price = price,
                isJoker = isJoker,
                isAngel = isAngel,
                startLocationX = startLocationX,
                startLocationY = startLocationY,
                finalLocationX = finalLocationX,
                finalLocationY = finalLocationY,
                playSound = playSound,
                playMaxVolume = playMaxVolume,
                sendSuccessListener = onSendSuccessListener,
                sendTipResponse = sendTipResponse,
                missingAnimationPopupType = missingAnimationPopupType
            )
            queue.add(popup)
            playNext()
        } else {
            // The fallback does not pass canBeSkipped or missingAnimationPopupType on;
            // enqueueDefaultGift always builds a skippable popup with NONE.
            enqueueDefaultGift(
                activity,
                giftId,
                price,
                isJoker,
                isAngel,
                startLocationX,
                startLocationY,
                finalLocationX,
                finalLocationY,
                playSound,
                playMaxVolume,
                showSkipAnimations,
                onSendSuccessListener,
                sendTipResponse
            )
        }
    }

    fun playNext() {

        // While a popup is on screen the rest wait; that popup's dismiss listener calls back here.
        if (animating) return
        if (queue.isNotEmpty()) {
            // Set before the popup is popped and shown, so an enqueue made during show cannot
            // start a second popup.
            animating = true

            val currentPopup = queue.pop()

            // While playback is blocked, skippable popups are completed without being shown
            if (!canPlayNow() && currentPopup.canBeSkipped()) {
                // The caller's success listener runs as though the popup had been displayed.
                currentPopup.notifySuccess()

                // Cleared before recursing so the recursive call gets past the animating guard.
                // Recursion goes on until the queue empties or a popup is shown.
                animating = false
                // Gift popups also get onAnimationEnd, with false as the last argument.
                if (currentPopup is GiftAnimationPopup) {
                    val listener = currentPopup.sendSuccessListener
                    listener?.onAnimationEnd(currentPopup.giftId, currentPopup.price, false)
                }
                playNext()
                return
            }

            // Non-skippable popups reach this line even while playback is blocked. After a show,
            // only the dismiss listener clears animating.
            currentPopup.show(QueueDismissListener())
        }
    }

    fun enqueueDefaultGift(activity: AppCompatActivity,
                           giftId: String?,
                           price: Double,
                           isJoker: Boolean,
                           isAngel: Boolean,
                           startLocationX: Int,
                           startLocationY: Int,
                           finalLocationX: Int,
                           finalLocationY: Int,
                           playSound: Boolean,
                           playMaxVolume: Boolean,
                           showSkipAnimations: Boolean,
                           onSendSuccessListener: GiftAnimationListener?,
                           sendTipResponse: SendTipResponse?) {
        // Only GIFT entries, GIFT_TYPE_1 to 3, are in the pool. indices.random() picks uniformly,
        // for example one of 0, 1 or 2 with three entries, and throws if the pool is empty.
        val giftAnimationTypes = giftTypes.filter { it.category == GIFT }
        val index = giftAnimationTypes.indices.random()
        val giftType = giftAnimationTypes[index]

        val missingAnimationPopupType = MissingAnimationPopupType.NONE
        // The fifth argument, true, makes this popup skippable, so it is dropped without display
        // while playback is blocked.
        val popup = GiftAnimationPopup(giftType.category, giftType.type, giftType.url, showSkipAnimations, true,
            giftType.soundResourceId, missingAnimationPopupType = missingAnimationPopupType)
        popup.updateGift(
            activity = activity,
            giftId = giftId,
            price = price,
            isJoker = isJoker,
            isAngel = isAngel,
            startLocationX = startLocationX,
            startLocationY = startLocationY,
            finalLocationX = finalLocationX,
            finalLocationY = finalLocationY,
            playSound = playSound,
            playMaxVolume = playMaxVolume,
            sendSuccessListener = onSendSuccessListener,
            sendTipResponse = sendTipResponse,
            missingAnimationPopupType = missingAnimationPopupType
        )

        queue.add(popup)
        playNext()
    }

    fun enqueueStatusUp(oldStatus: Int,
                        newStatus: Int,
                        oldStatusName: String?,
                        newStatusName: String?,
                        finalLocationX: Int,
                        finalLocationY: Int,
                        showSkipAnimations: Boolean,
                        extraText: String,
                        activity: AppCompatActivity,
                        onSendSuccessListener: GiftAnimationListener?) {
        val giftAnimationTypes = giftTypes.filter { it.category == STATUS_UP }

        // Takes the first STATUS_UP entry, which is the one DEFAULT entry registered.
        val giftType = giftAnimationTypes[0]
        val popup = StatusDialogNamed(
            giftType.category,
            giftType.type,
            giftType.url,
            giftType.soundResourceId,
            showSkipAnimations
        )

        popup.updateStatus(
            activity = activity,
            oldStatus = oldStatus,
            newStatus = newStatus,
            oldStatusName = oldStatusName,
            newStatusName = newStatusName,
            finalLocationX = finalLocationX,
            finalLocationY = finalLocationY,
            extraText = extraText,
            onSendSuccessListener = onSendSuccessListener
        )
        queue.add(popup)
        playNext()
    }

    fun enqueueTalentGift(giftId: String?, activity: AppCompatActivity) {

        val giftType = giftTypes.find { it.type === GIFT_TYPE_4 }!!
        val missingAnimationPopupType = MissingAnimationPopupType.TALENT_TOP_DROPDOWN
        // Fixed values throughout: no skip animations, not skippable, zero price and positions,
        // sound at full volume, no listener and no tip response.
        val popup = GiftAnimationPopup(
            giftType.category,
            giftType.type,
            giftType.url,
            false,
            false,
            giftType.soundResourceId,
            missingAnimationPopupType = missingAnimationPopupType
        )
        popup.updateGift(
            activity = activity,
            giftId = giftId,
            price = 0.0,
            isJoker = false,
            isAngel = false,
            startLocationX = 0,
            startLocationY = 0,
            finalLocationX = 0,
            finalLocationY = 0,
            playSound = true,
            playMaxVolume = true,
            sendSuccessListener = null,
            sendTipResponse = null,
            missingAnimationPopupType = missingAnimationPopupType
        )
        queue.add(popup)
        playNext()

    }

    fun enqueueViewerLevelUp(activity: AppCompatActivity,
                             oldStatus: Int,
                             newStatus: Int,
                             finalLocationX: Int,
                             finalLocationY: Int,
                             extraText: String,
                             showSkipAnimations: Boolean,
                             onSendSuccessListener: GiftAnimationListener?) {
        // Throws IndexOutOfBoundsException if VIEWER_LEVEL_UP is not registered.
        val giftType = giftTypes.filter { it.type === AnimationPopupConfig.AnimationType.VIEWER_LEVEL_UP }[0]
        val popup = StatusDialogPlain(
            giftType.category,
            giftType.type,
            giftType.url,
            giftType.soundResourceId,
            showSkipAnimations,
        )

        popup.updateStatus(
            activity = activity,
            oldStatus = oldStatus,
            newStatus = newStatus,
            finalLocationX = finalLocationX,
            finalLocationY = finalLocationY,
            extraText = extraText,
            onSendSuccessListener = onSendSuccessListener,
        )
        // Not skippable, so playNext shows it even while playback is blocked.
        popup.setCanBeSkipped(false)
        queue.add(popup)
        playNext()
    }

    /**
     * onDismiss must clear animating before calling playNext; in the reverse order, playNext would
     * return at its animating guard and the queue would stall.
     */
    class QueueDismissListener : DismissListener {
        override fun onDismiss() {
            setAnimating(false)
            playNext()
        }
    }

    /**
     * Written to a parcel by constant name, so renaming a constant breaks reading parcels written
     * before. createFromParcel throws on a null string through !!, and valueOf throws on an
     * unknown name.
     */
    enum class MissingAnimationPopupType : Parcelable {

        NONE, VIEWER_TOP_DROPDOWN, TALENT_TOP_DROPDOWN;

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MissingAnimationPopupType> =
                object : Parcelable.Creator<MissingAnimationPopupType> {
                    override fun createFromParcel(source: Parcel): MissingAnimationPopupType {
                        return valueOf(source.readString()!!)
                    }

                    override fun newArray(size: Int): Array<MissingAnimationPopupType?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

}
