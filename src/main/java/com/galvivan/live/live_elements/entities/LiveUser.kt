/*
 * Holds a live-streaming user's profile, carries it between Android components in a hand-written
 * Parcel format, and turns it into an analytics property object. writeToParcel and the nested
 * Creator.createFromParcel must handle fields in exactly the same order, because a Parcel holds no
 * field names. Each nullable nested object or enum is preceded by an int flag: 0 means null and 1
 * means present. DefaultLiveGroup, Additional, ViewerStatuses, DonationUser and ContentPack write
 * themselves inline into the same stream, so any change to one layout must be matched in its
 * reader.
 */
package com.galvivan.live.live_elements.entities

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.live.broadcast.LocationTracker
import com.amplitude.api.Amplitude
import com.galvivan.live.content_packs.entities.ContentPack
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.models.enums.DeviceOS
import com.galvivan.live.util.Util
import java.util.Calendar
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.model.UserType

/**
 * Creator passes constructor arguments by position, so reordering, adding or removing a parameter
 * here also requires changing both writeToParcel and createFromParcel.
 */
class LiveUser(
    var name: String? = null,
    var id: String? = null,
    var img: String? = null,
    var isFollowing: Boolean = false,
    var title: String? = null,
    var defaultLiveGroup: DefaultLiveGroup? = null,
    var isFetcherMemberOfDefaultLiveGroup: Boolean = false,
    var favGifts: ArrayList<String>? = null,
    var broadcasterStatus: Int = 0,
    var totalEarnedCredit: Double = 0.0,
    var broadcasterStage: Int = 0,
    var viewerStage: Int = 0,
    var hasRecordedStreams: Boolean = false,
    var viewerStatuses: ViewerStatuses? = null,
    var viewerStatusesRelativeToOtherUser: ViewerStatuses? = null,
    var userImage: String? = null,
    var additional: Additional? = null,
    var type: UserType? = UserType.USER_TYPE_PRIVATE,
    var donationUser: DonationUser? = null,
    var totalReceivedDonationCredit: Double = 0.0,
    var canReceiveTruffles: Boolean = true,
    var isFresh: Boolean = false,
    var maxCreditsToSend: Double? = Double.MAX_VALUE,
    var isContact: Boolean = false,
    var userName: String? = null,
    var isTalent: Boolean = false,
    var followersCount: Int = 0,
    var deviceOS: DeviceOS? = DeviceOS.None,
    var aboutMe: String? = null,
    var contentPackage: ContentPack? = null,
) : Parcelable {

    /**
     * Writes one entry per constructor parameter, in declaration order. For example, a user whose
     * only nested object is additional writes flag 0 for defaultLiveGroup, then flag 1 followed by
     * the Additional fields at that slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(img)
        parcel.writeInt(if (isFollowing) 1 else 0)
        parcel.writeString(title)
        if (defaultLiveGroup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            defaultLiveGroup?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isFetcherMemberOfDefaultLiveGroup) 1 else 0)
        // writeStringList accepts a null list, and createStringArrayList on the reading side
        // returns null for it, so no presence flag is needed here.
        parcel.writeStringList(favGifts)
        parcel.writeInt(broadcasterStatus)
        parcel.writeDouble(totalEarnedCredit)
        parcel.writeInt(broadcasterStage)
        parcel.writeInt(viewerStage)
        parcel.writeInt(if (hasRecordedStreams) 1 else 0)
        if (viewerStatuses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            viewerStatuses?.writeToParcel(parcel, flags)
        }
        if (viewerStatusesRelativeToOtherUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            viewerStatusesRelativeToOtherUser?.writeToParcel(parcel, flags)
        }
        parcel.writeString(userImage)
        if (additional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additional?.writeToParcel(parcel, flags)
        }
        // Enums travel as their constant name and are rebuilt with valueOf. Renaming a constant
        // makes valueOf throw IllegalArgumentException when reading a parcel that still carries
        // the old name.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type?.name)
        }
        if (donationUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            donationUser?.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(totalReceivedDonationCredit)
        parcel.writeInt(if (canReceiveTruffles) 1 else 0)
        parcel.writeInt(if (isFresh) 1 else 0)
        // The default Double.MAX_VALUE is non-null, so it is written as flag 1 plus the value. An
        // explicit null comes back as null, not as the default.
        if (maxCreditsToSend == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(maxCreditsToSend!!)
        }
        parcel.writeInt(if (isContact) 1 else 0)
        parcel.writeString(userName)
        parcel.writeInt(if (isTalent) 1 else 0)
        parcel.writeInt(followersCount)
        if (deviceOS == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(deviceOS?.name)
        }
        parcel.writeString(aboutMe)
        if (contentPackage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contentPackage?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds a flat JSON object of Target_ properties from this user's fields, the shared
     * LocationTracker location, the local Util.getMyPhoneNumber() value and the Amplitude user id.
     */
    fun getTrackingData(context: Context? = null): JsonObject {

        return buildJsonObject {

            // With kotlinx put on a nullable String, a null id is stored as JSON null and the key
            // is still present.
            put("Target_UserId_Received", id)

            // Location is only reported when this user is the current device owner
            if (LocationTracker.currentLocation?.latitude != null) {
                // Both coordinates must be non-null, and id must equal Util.getMyPhoneNumber();
                // otherwise neither latitude nor longitude is written.
                if (LocationTracker.currentLocation?.longitude != null) {
                    if (id == Util.getMyPhoneNumber()) {
                        put("Target_Latitude", LocationTracker.currentLocation?.latitude)
                        put("Target_Longitude", LocationTracker.currentLocation?.longitude)
                    }
                }
            }
            // Always the local Util.getMyPhoneNumber() value, whichever user this object
            // describes.
            put("Target_User_ID", Util.getMyPhoneNumber())


            // Target_ID is left out entirely when Amplitude has no user id set.
            if (Amplitude.getInstance().userId != null) {
                put("Target_ID", Amplitude.getInstance().userId)
            }

            put("Target_IsTalent", isTalent)
            // A null name becomes an empty string, so this key always holds a string.
            put("Target_Name", name ?: "")
            // True only when img is non-null and non-empty; userImage is not consulted.
            put("Target_has_profile_picture", img.isNullOrEmpty().not())
            put("Target_ViewerStage", viewerStage)
            put("Target_total_followers", followersCount)
            put("Target_level_at_a_time", broadcasterStage)
            put("Target_status_at_a_time", broadcasterStatus)
            // A null deviceOS is stored as JSON null, whereas a null aboutMe below leaves its key
            // out altogether.
            put("Target_Platform", deviceOS?.name)
            aboutMe?.let {
                put("Target_AboutMe", it)
            }

        }
    }

    fun isCharityUser(): Boolean {
        return type == UserType.USER_TYPE_CHARITY || type == UserType.USER_TYPE_CHARITY_CONTROL
    }

    /**
     * Requires additional to be present; for example, Additional(totalViewTime = 0) gives true,
     * while additional == null or totalViewTime = 5 gives false.
     */
    val isNew: Boolean
        get() = additional != null && additional!!.totalViewTime == 0

    fun isPatron(): Boolean {
        return viewerStatuses?.isPatron ?: false
    }

    /**
     * Returns false whenever viewerStatusesRelativeToOtherUser is null, even if the user is a
     * patron. When it is present, own patron status, isSponsoringFetcher or isLiveAngelingFetcher
     * each make the result true.
     */
    fun isStreamVip(): Boolean {
        return viewerStatusesRelativeToOtherUser?.run {
            // Inside run the receiver is the relative statuses, so this@LiveUser is needed to
            // reach isPatron, which reads the user's own viewerStatuses.
            this@LiveUser.isPatron() || isSponsoringFetcher || isLiveAngelingFetcher
        } ?: false
    }

    /**
     * Parcels as id, then isChannel, then a nullable boolean encoded as a flag plus a value.
     */
    class DefaultLiveGroup(
        val id: String = "",
        val isChannel: Boolean = false,
        val chatPackageActivated: Boolean? = false,
        val premiumChatState: Consts.PremiumChatState? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeInt(if (isChannel) 1 else 0)
            // The else block writes the presence flag 1 before it yields the value int that the
            // outer writeInt then writes. So true writes 1,1; false writes 1,0; and null writes
            // just 0, which matches the reader's flag-then-value order.
            parcel.writeInt(if (chatPackageActivated == null) 0 else {
                parcel.writeInt(1)
                if (chatPackageActivated) 1 else 0
            })
            parcel.writeString(premiumChatState?.name)
        }

        class Creator : Parcelable.Creator<DefaultLiveGroup> {
            override fun createFromParcel(parcel: Parcel): DefaultLiveGroup {
                // The non-null assertion on id holds for parcels written here, because id is a
                // non-null String.
                return DefaultLiveGroup(parcel.readString()!!, parcel.readInt() != 0, chatPackageActivated = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    premiumChatState = parcel.readString()?.let { Consts.PremiumChatState.valueOf(it) })
            }

            override fun newArray(size: Int): Array<DefaultLiveGroup?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DefaultLiveGroup> = Creator()
        }

    }


    /**
     * Extra account statistics for a user. totalViewTime drives LiveUser.isNew, and the whole
     * object parcels inline inside the enclosing LiveUser stream.
     */
    class Additional(var totalCredit: Int = 0,
                     var creditSpentOnMe: Double = 0.0,
                     var isWishBotPayer: Boolean = false,
                     var totalViewTime: Int = 0,
                     var counters: Counters? = null,
                     var createdAt: Calendar? = null,
                     var purchasedContentPackages: List<String>? = null) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(totalCredit)
            parcel.writeDouble(creditSpentOnMe)
            parcel.writeInt(if (isWishBotPayer) 1 else 0)
            parcel.writeInt(totalViewTime)
            if (counters == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Counters writes itself into the same Parcel, so its layout becomes part of this
                // one; the reader must call Counters.CREATOR at the matching point.
                counters?.writeToParcel(parcel, flags)
            }
            // Calendar is Serializable, so it goes through Java serialization; a null createdAt
            // writes a null marker that readSerializable returns as null.
            parcel.writeSerializable(createdAt)
            parcel.writeStringList(purchasedContentPackages)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Additional> {
            /**
             * Reads in the exact order writeToParcel wrote, with the counters flag deciding
             * whether Counters.CREATOR consumes its bytes.
             */
            override fun createFromParcel(parcel: Parcel): Additional {
                return Additional(
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else Counters.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Calendar?,
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<Additional?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Additional> = Creator()
        }

    }

    class Creator : Parcelable.Creator<LiveUser> {
        override fun createFromParcel(parcel: Parcel): LiveUser {
            // Each argument consumes bytes in write order, and Kotlin evaluates arguments left to
            // right, which keeps the flags and their values aligned. A flag of 0 skips the read
            // for that nested object or enum.
            return LiveUser(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else DefaultLiveGroup.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ViewerStatuses.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ViewerStatuses.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Additional.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else UserType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else DonationUser.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else DeviceOS.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else
                    ContentPack.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Supplies typed arrays when Parcel reads LiveUser arrays; the elements start as null.
         */
        override fun newArray(size: Int): Array<LiveUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveUser> = Creator()
    }
}
