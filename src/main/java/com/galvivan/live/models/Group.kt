/*
 * Defines a chat group model that extends Chat with contact, company, distance and display-format
 * fields, and can be passed between Android components as a Parcelable. A custom Parceler replaces
 * the code Parcelize would generate. Its write method flattens the inherited Chat fields, then the
 * group's own fields, into the parcel. Its create method rebuilds a Group by reading the same
 * values back in the same order. Dates travel as epoch milliseconds, booleans as 1 or 0 ints and
 * nested packages as Parcelables, so both methods must change together whenever a field is added,
 * removed or moved.
 */
package com.galvivan.live.models

import android.os.Parcel
import com.galvivan.live.elnonor.models.ChatInnerPackage
import java.util.Calendar
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class Group(var tag: String? = null, var numOfContacts: Int = 0, var isHideDistance: Boolean = false, var isCompany: Boolean = false, var landscapePicture: String? = null, var distance: Float = 0f, var phoneNumber: String? = null, var screenPhoneFormat: String? = null, var screenNameFormat: String? = null, var companyType: Int = 0, var lastMessageDate: Calendar? = null) : Chat("") {

    /**
     * Forwards to the primary constructor, so the string argument becomes tag and numOfContacts is
     * 0; every other property keeps its default, and the Chat base is still built with an empty
     * string.
     */
    constructor(id: String) : this(id, 0)

    /**
     * As the Parceler companion, these two methods are what Parcelize calls, so only the
     * properties listed in them survive a round trip.
     */
    private companion object : Parceler<Group> {
        override fun Group.write(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
            writeString(name)
            writeString(picture)
            writeInt(type)
            writeString(owner)
            writeString(ownerName)
            // A null Calendar is written as 0, and create turns any value not above 0 back into
            // null, so a date at or before the epoch also comes back as null.
            writeLong(if (dateCreated != null) dateCreated!!.timeInMillis else 0)
            writeLong(if (dateUpdated != null) dateUpdated!!.timeInMillis else 0)
            writeInt(status)
            writeString(mute)
            // Booleans are stored as 1 or 0 ints and read back with == 1.
            writeInt(if (isMuted) 1 else 0)
            writeStringList(admins)
            writeStringList(phones)
            writeStringList(tags)
            writeString(description)
            writeString(shareUrl)
            writeString(lastMessageId)
            writeString(lastMessageReadDate)
            writeInt(unreadMessages)
            writeString(availableColors)
            writeString(usedColors)
            writeString(dictionary)
            writeInt(if (isHidden) 1 else 0)
            writeInt(if (isChannel) 1 else 0)
            writeInt(if (isHistoryVisible) 1 else 0)
            writeInt(if (isApprovalRequired) 1 else 0)
            writeDouble(totalTrufflesSent)
            writeDouble(totalTipsSent)
            writeDouble(totalGiftsSent)
            writeDouble(newTruffles)
            writeInt(if (isLiveGroupDefault) 1 else 0)
            // Nested objects are written with the caller's flags and read back in create with
            // their own class loaders.
            writeParcelable(peopleWhoSentTruffles, flags)
            writeParcelable(chatPackage, flags)
            writeParcelable(tempChatPackage, flags)
            writeInt(if (isSignUpGroups) 1 else 0)
            writeString(tag)
            writeInt(numOfContacts)
            writeInt(if (isHideDistance) 1 else 0)
            writeInt(if (isCompany) 1 else 0)
            writeString(landscapePicture)
            writeFloat(distance)
            writeString(phoneNumber)
            writeString(screenPhoneFormat)
            writeString(screenNameFormat)
            writeInt(companyType)
            writeLong(if (lastMessageDate != null) lastMessageDate!!.timeInMillis else 0)
        }

        // Starts from an empty Group and assigns each value in exactly the order write produced;
        // reading one slot out of order shifts every later field.
        override fun create(parcel: Parcel) = Group("").apply {
            // The !! throws a NullPointerException if a null id was written; the same holds for
            // mute below.
            id = parcel.readString()!!
            name = parcel.readString()
            picture = parcel.readString()
            type = parcel.readInt()
            owner = parcel.readString()
            ownerName = parcel.readString()

            val dateCreated = parcel.readLong()
            if (dateCreated > 0) {
                this.dateCreated = Calendar.getInstance()
                this.dateCreated!!.timeInMillis = dateCreated
            }

            val dateUpdated = parcel.readLong()
            if (dateUpdated > 0) {
                this.dateUpdated = Calendar.getInstance()
                this.dateUpdated!!.timeInMillis = dateUpdated
            }
            status = parcel.readInt()
            mute = parcel.readString()!!
            isMuted = parcel.readInt() == 1
            // These fill the lists the fresh instance already holds rather than assigning new
            // ones.
            parcel.readStringList(admins)
            parcel.readStringList(phones)
            parcel.readStringList(tags)
            description = parcel.readString()
            shareUrl = parcel.readString()
            lastMessageId = parcel.readString()
            lastMessageReadDate = parcel.readString()
            unreadMessages = parcel.readInt()
            availableColors = parcel.readString()
            usedColors = parcel.readString()
            dictionary = parcel.readString()
            isHidden = parcel.readInt() == 1
            isChannel = parcel.readInt() == 1
            isHistoryVisible = parcel.readInt() == 1
            isApprovalRequired = parcel.readInt() == 1
            totalTrufflesSent = parcel.readDouble()
            totalTipsSent = parcel.readDouble()
            totalGiftsSent = parcel.readDouble()
            newTruffles = parcel.readDouble()
            isLiveGroupDefault = parcel.readInt() == 1
            peopleWhoSentTruffles = parcel.readParcelable(PeopleWhoSentTruffles::class.java.classLoader)
            chatPackage = parcel.readParcelable(ChatInnerPackage::class.java.classLoader)
            tempChatPackage = parcel.readParcelable(ChatInnerPackage::class.java.classLoader)
            isSignUpGroups = parcel.readInt() == 1
            tag = parcel.readString()
            numOfContacts = parcel.readInt()
            isHideDistance = parcel.readInt() == 1
            isCompany = parcel.readInt() == 1
            landscapePicture = parcel.readString()
            distance = parcel.readFloat()
            phoneNumber = parcel.readString()
            screenPhoneFormat = parcel.readString()
            screenNameFormat = parcel.readString()
            companyType = parcel.readInt()
            // Same 0-means-null rule as the creation and update dates.
            val lastMessageDate = parcel.readLong()
            if (lastMessageDate > 0) {
                this.lastMessageDate = Calendar.getInstance()
                this.lastMessageDate!!.timeInMillis = lastMessageDate
            }
        }
    }
}
