/*
 * Models one credit ledger entry that Gson fills from JSON, using SerializedName for field and
 * enum names, and that passes between Android components as a Parcelable.
 * CreditTransaction.writeToParcel and CREATOR.createFromParcel must write and read the same fields
 * in the same order. Nested User, Additional, MireTo, DonationUser, ViewerStatuses and
 * PayPerMinuteSession objects are written inline into the same parcel by their own writeToParcel
 * and read back by their CREATOR at the matching position. Each nullable object or Double is
 * preceded by an int flag, 0 for null and 1 for present, so the reader knows whether to consume a
 * value. Enum values cross the parcel as their constant names, and two helper checks classify the
 * transaction type.
 */
package com.galvivan.live.models.broadcast

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.DonationUser
import com.galvivan.live.live_elements.entities.ViewerStatuses
import com.galvivan.live.valnenex.entities.PayPerMinuteSession
import java.util.Calendar

/**
 * All fields are mutable and have defaults, so Gson or a caller can fill only what it has.
 * originalMessageType defaults to -100 when not supplied. The constructor parameter order is also
 * the parcel read order in createFromParcel.
 */
data class CreditTransaction (
    var id : String? = null,
    var trxId : String? = null,
    var dateCreated: Calendar? = null,
    var type: CreditTrsTypes? = null,
    var area: CreditTrsArea? = null,
    var user: User? = null,
    var amount: Double = 0.0,
    var currencyAmount: Double = 0.0,
    var donatedAmount: Double = 0.0,
    var fee: Double = 0.0,
    var feeAmount: Double = 0.0,
    var description: String? = null,
    var additional: Additional? = null,
    // Read from the JSON key "balanceBeforeTransaction"
    @SerializedName("balanceBeforeTransaction")
    var balanceAfterTransaction: Double? = null,
    var groupName: String? = null,
    var donatedUser: DonationUser? = null,
    var messageId: String? = null,
    var chatId: String? = null,
    var liveId: String? = null,
    var liveState: String? = null,
    var originalMessageType: Int = -100,
    var originalTrxId: String? = null
) : Parcelable {

    /**
     * Transaction kinds, where value is the numeric code. SerializedName lets Gson map a JSON
     * value such as "4" to TIPS. DUMMY has no serialized name, so Gson matches it only by its
     * constant name, and codes 15 and 16 have no constant.
     */
    enum class CreditTrsTypes(val value: Int) {
        DUMMY(-1000),
        @SerializedName("1") BUY_CREDITS(1),
        @SerializedName("2") GIFTS(2),
        @SerializedName("3") GIFT_WITH_JOKER(3),
        @SerializedName("4") TIPS(4),
        @SerializedName("5") REDEEM_REQUEST(5),
        @SerializedName("6") REDEEM_APPROVED(6),
        @SerializedName("7") REDEEM_CANCELED(7),
        @SerializedName("8") REDEEM_DECLINED(8),
        @SerializedName("9") AGENT_FEE(9),
        @SerializedName("10") TRANSFERED_TO_PARENT(10),
        @SerializedName("11") PURCHASE_PATRON(11),
        @SerializedName("12") ROULETTE_WON(12),
        @SerializedName("13") CHAT_PACKAGE(13),
        @SerializedName("14") CHAT_PACKAGE_PPM(14),
        @SerializedName("17") DONATION(17),
        @SerializedName("18") DONATION_AUTO(18),
        @SerializedName("19") UNCOVER_IMAGE(19),
        @SerializedName("20") UNCOVER_VIDEO(20),
        @SerializedName("21") UNCOVER_AUDIO(21),
        @SerializedName("22") REFUND(22),
        @SerializedName("23") REDEEM_AWAITING_PARENT(23),
        @SerializedName("24") DECLINED_BY_PARENT(24),
        @SerializedName("25") CASHBACK(25),
        @SerializedName("26") PAY_PER_MINUTE(26),
        @SerializedName("27") PAY_PER_SESSION(27),
        @SerializedName("28") PAY_TO_VIEW_VIDEO(28),
        @SerializedName("29") SPECIAL_AGENT_COMMISSION(29),
        @SerializedName("30") PAY_TO_VIEW_IMAGE(30),
        @SerializedName("31") PAYMENT_TO_HOST(31),
        @SerializedName("32") AUTO_PAYMENT_TO_HOST(32),
        @SerializedName("33") FREE_GIFT(33),
        @SerializedName("34") PROMOTION_BONUS(34),
        @SerializedName("35") PARTNER_COMMISSION(35);

        companion object {
            /**
             * Built once from each constant's value; the codes are distinct, so every code has
             * exactly one entry.
             */
            private val map: Map<Int, CreditTrsTypes> = values().associateBy(CreditTrsTypes::value)
            /**
             * Returns null for a code with no constant, e.g. fromInt(15) is null while fromInt(26)
             * is PAY_PER_MINUTE.
             */
            fun fromInt(type: Int) = map[type]
        }
    }

    /**
     * Filter codes 0 to 4 for listing transactions, mapped from JSON by SerializedName in the same
     * way as CreditTrsTypes.
     */
    enum class CreditTransactionsSearchType(val value: Int){
        @SerializedName("0") ALL(0),
        @SerializedName("1") SENDING(1),
        @SerializedName("2") RECEIVING(2),
        @SerializedName("3") BUY(3),
        @SerializedName("4") REDEEM(4);

        companion object {
            private val map: Map<Int, CreditTransactionsSearchType> = values().associateBy(CreditTransactionsSearchType::value)
            fun fromInt(type: Int) = map[type]
        }
    }

    /**
     * True only for the request, approved, canceled and declined redeem states;
     * REDEEM_AWAITING_PARENT, DECLINED_BY_PARENT and a null type give false.
     */
    fun isRedeemTransaction(): Boolean {
        return when (this.type) {
            CreditTrsTypes.REDEEM_APPROVED,
            CreditTrsTypes.REDEEM_REQUEST,
            CreditTrsTypes.REDEEM_CANCELED,
            CreditTrsTypes.REDEEM_DECLINED -> true
            else -> false
        }
    }

    /**
     * True only for the image, video and audio uncover types; PAY_TO_VIEW_IMAGE, PAY_TO_VIEW_VIDEO
     * and a null type give false.
     */
    fun isUncoverType(): Boolean {
        return when (this.type) {
            CreditTrsTypes.UNCOVER_IMAGE,
            CreditTrsTypes.UNCOVER_VIDEO,
            CreditTrsTypes.UNCOVER_AUDIO -> true
            else -> false
        }
    }

    /**
     * Writes fields in constructor order. Any change here must be mirrored in createFromParcel,
     * because a Parcel stores no field names and a shift misreads every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(trxId)
        // Calendar is Serializable, so it goes through Java serialization; a null date is written
        // as a null marker and read back as null.
        parcel.writeSerializable(dateCreated)
        // Writes flag 1 followed by the constant name. The reader rebuilds the constant with
        // valueOf, which throws for any string that is not a constant name.
        parcel.writeInt(if (type == null) 0 else 1)
        if (type != null) {
            parcel.writeString((if (type == null) 0 else type!!.name).toString())
        }
        parcel.writeInt((if (area == null) 0 else 1))
        if (area != null) {
            parcel.writeString((if (area == null) 0 else area!!.name).toString())
        }
        parcel.writeInt((if (user == null) 0 else 1))
        if (user != null) {
            // User writes its fields straight into this parcel, so User.CREATOR must be called at
            // exactly this position when reading.
            user!!.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(amount)
        parcel.writeDouble(currencyAmount)
        parcel.writeDouble(donatedAmount)
        parcel.writeDouble(fee)
        parcel.writeDouble(feeAmount)
        parcel.writeString(description)
        parcel.writeInt((if (additional == null) 0 else 1))
        if (additional != null) {
            additional!!.writeToParcel(parcel, flags)
        }
        // The flag keeps null distinct from zero: a null balance is written as just 0, while a
        // balance of 0.0 is written as 1 followed by 0.0.
        parcel.writeInt((if (balanceAfterTransaction == null) 0 else 1))
        if (balanceAfterTransaction != null) {
            parcel.writeDouble((if (balanceAfterTransaction == null) 0.0 else balanceAfterTransaction)!!)
        }
        parcel.writeString(groupName)
        parcel.writeInt((if (donatedUser == null) 0 else 1))
        if (donatedUser != null) {
            donatedUser!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(messageId)
        parcel.writeString(chatId)
        parcel.writeString(liveId)
        parcel.writeString(liveState)
        // Written unconditionally, so the default -100 survives the round trip.
        parcel.writeInt(originalMessageType)
        parcel.writeString(originalTrxId)

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditTransaction> {
        /**
         * Reads in the exact order writeToParcel wrote. Each flag int is consumed before its value
         * because Kotlin evaluates the constructor arguments left to right.
         */
        override fun createFromParcel(parcel: Parcel): CreditTransaction {
            return CreditTransaction(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Calendar?,
                if (parcel.readInt() == 0) null else CreditTrsTypes.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else CreditTrsArea.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Additional.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DonationUser.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreditTransaction?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The sender or receiver as embedded in a transaction. Unlike the other nullable fields,
     * totalSpentEver and picture default to 0.0 and an empty string rather than null.
     */
    class User(
        var id: String? = null,
        var name: String? = null,
        var totalSpentEver: Double? = 0.0,
        var picture: String? = "",
        var isPatron: Boolean = false,
        var isAngel: Boolean = false,
        var isSponsor: Boolean = false,
        var altPicture: String? = null,
        var isContact: Boolean = false
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            // totalSpentEver gets a presence flag like the other nullable Doubles, while the four
            // Booleans are written as 1 or 0 ints.
            parcel.writeInt(if (totalSpentEver == null) 0 else 1)
            if (totalSpentEver != null) {
                parcel.writeDouble((if (totalSpentEver == null) 0.0 else totalSpentEver)!!)
            }
            parcel.writeString(picture)
            parcel.writeInt(if (isPatron) 1 else 0)
            parcel.writeInt(if (isAngel) 1 else 0)
            parcel.writeInt(if (isSponsor) 1 else 0)
            parcel.writeString(altPicture)
            parcel.writeInt(if (isContact) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Builds the app-wide User through newUser, copying picture, name and altPicture and
         * setting gender to 0. Kotlin's toString on a null id or name yields the text "null", so
         * those arguments are never null strings.
         */
        fun toUser(): com.galvivan.live.models.User {

            val user = com.galvivan.live.models.User.newUser(id.toString(), id)
            user.picture = picture
            user.name = name.toString()
            user.altPicture = altPicture
            user.gender = 0

            return user
        }

        companion object CREATOR : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // Booleans are read back as readInt() != 0, matching the 1 or 0 writes.
                return User(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Extra data that only some transaction types fill; each nested object is optional and carries
     * its own presence flag in the parcel.
     */
    class Additional(
        var becameAngel:Boolean = false,
        var becameSponsor: Boolean = false,
        var viewerStatuses: ViewerStatuses? = null,
        var revShare: Double? = 0.0,
        var gift: String? = null,
        var packageExpiry: Calendar? = null,
        var packageStartTime: Calendar? = null,
        var chatPackage: String? = null,
        var ppmSession: PayPerMinuteSession? = null,
        var mireTo: MireTo? = null
    ) : Parcelable {

        /**
         * Writes becameAngel, becameSponsor, viewerStatuses, revShare, gift, the two Calendars,
         * chatPackage, ppmSession and mireTo, and the reader below follows the same
         * sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (becameAngel) 1 else 0)
            parcel.writeInt(if (becameSponsor) 1 else 0)
            parcel.writeInt(if (viewerStatuses == null) 0 else 1)
            if (viewerStatuses != null) {
                viewerStatuses!!.writeToParcel(parcel, flags)
            }
            parcel.writeInt((if (revShare == null) 0 else 1))
            if (revShare != null) {
                parcel.writeDouble((if (revShare == null) 0.0 else revShare)!!)
            }

            parcel.writeString(gift)
            // The two Calendars need no flag because writeSerializable records null itself.
            parcel.writeSerializable(packageExpiry)
            parcel.writeSerializable(packageStartTime)
            parcel.writeString(chatPackage)
            parcel.writeInt(if (ppmSession == null) 0 else 1)
            if (ppmSession != null) {
                ppmSession!!.writeToParcel(parcel, flags)
            }
            parcel.writeInt(if (mireTo == null) 0 else 1)
            if (mireTo != null) {
                mireTo!!.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Additional> {
            /**
             * MireTo.createFromParcel resolves to MireTo's companion named CREATOR,
             * the same call the other nested types make through CREATOR explicitly.
             */
            override fun createFromParcel(parcel: Parcel): Additional {
                return Additional(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else ViewerStatuses.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readSerializable() as Calendar?,
                    parcel.readSerializable() as Calendar?,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PayPerMinuteSession.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MireTo.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Additional?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * id and name are non-null types, so the reader can assert them with !!.
     */
    class MireTo (
        var id: String,
        var name: String,
        var precentage: Double,
        var amount: Double
    ) : Parcelable {
        /**
         * Writes no flags because all four fields are non-null, so the parcel holds two strings
         * followed by two doubles.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeDouble(precentage)
            parcel.writeDouble(amount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MireTo> {
            override fun createFromParcel(parcel: Parcel): MireTo {
                return MireTo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            /**
             * Array factory required by Parcelable.Creator; every slot starts as null.
             */
            override fun newArray(size: Int): Array<MireTo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
