/*
 * Holds a viewer's patron flag and id, four relationship counts and six flags relative to the
 * fetcher, and lets Android pass it between components as a Parcelable. writeToParcel writes the
 * fields in declaration order and Creator.createFromParcel reads them back in that same order, so
 * the two lists must always change together.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable

class ViewerStatuses (
    var isPatron: Boolean = false,
    var patronId: String? = null,
    var sponsoringCount: Int = 0,
    var sponsoredByCount: Int = 0,
    var angelingCount: Int = 0,
    var angeledByCount: Int = 0,
    var isSponsoredByFetcher: Boolean = false,
    var isSponsoringFetcher: Boolean = false,
    var isAngeledByFetcher: Boolean = false,
    var isAngelingFetcher: Boolean = false,
    var isLiveAngeledByFetcher: Boolean = false,
    var isLiveAngelingFetcher: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0 ints; a null patronId is recorded by writeString, so
     * readString returns null again.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isPatron) 1 else 0)
        out.writeString(patronId)
        out.writeInt(sponsoringCount)
        out.writeInt(sponsoredByCount)
        out.writeInt(angelingCount)
        out.writeInt(angeledByCount)
        out.writeInt(if (isSponsoredByFetcher) 1 else 0)
        out.writeInt(if (isSponsoringFetcher) 1 else 0)
        out.writeInt(if (isAngeledByFetcher) 1 else 0)
        out.writeInt(if (isAngelingFetcher) 1 else 0)
        out.writeInt(if (isLiveAngeledByFetcher) 1 else 0)
        out.writeInt(if (isLiveAngelingFetcher) 1 else 0)
    }

    class Creator : Parcelable.Creator<ViewerStatuses> {
        override fun createFromParcel(parcel: Parcel): ViewerStatuses {
            // Arguments are positional, so each read must line up with its write; swapping two int
            // reads would silently exchange counts rather than fail, and any nonzero int reads as
            // true.
            val viewerStatuses = ViewerStatuses(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            return viewerStatuses
        }

        override fun newArray(size: Int): Array<ViewerStatuses?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewerStatuses> = ViewerStatuses.Creator()
    }
}
