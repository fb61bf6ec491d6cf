/*
 * Carries an invitation selection for a live item across Android parcels: directly picked users
 * and chats, picked followers and payers, two select-all flags and two string exclusion lists.
 * writeToParcel and InvitedUsersModelCreator.createFromParcel must handle the fields in exactly
 * the same order, because the parcel holds no field names. Each nullable object list is written as
 * a presence int (0 for null, 1 otherwise), then its size, then its items. This keeps a null list
 * and an empty list distinct after reading back.
 */
package inviteusers

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User

data class InvitedUsersModel(
    var liveItem: LiveItem?,
    val selectedUsers: ArrayList<User>?,
    val selectedGroups: ArrayList<Chat>?,
    val selectedFollowers: ArrayList<User>?,
    val selectedPaying: ArrayList<User>?,
    val isFollowersSelectAll: Boolean,
    val isPayingSelectAll: Boolean,
    val excludedFollowers: ArrayList<String>?,
    val excludedPaying: ArrayList<String>?
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when it rebuilds the
         * model from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InvitedUsersModel> = InvitedUsersModelCreator()
    }

    class InvitedUsersModelCreator : Parcelable.Creator<InvitedUsersModel> {
        override fun createFromParcel(`in`: Parcel): InvitedUsersModel {
            return InvitedUsersModel(
                `in`.readParcelable(InvitedUsersModel::class.java.classLoader),
                if (`in`.readInt() == 0) {
                    // A presence flag of 0 means selectedUsers was null, and no size follows it.
                    null
                } else {
                    val size = `in`.readInt()
                    val users = ArrayList<User>()
                    for (i in 0 until size) {
                        // Users are read through User.CREATOR directly because writeToParcel
                        // writes their fields without any class name in front.
                        users.add(User.CREATOR.createFromParcel(`in`))
                    }
                    users
                },
                if (`in`.readInt() == 0) {
                    null
                } else {
                    val totalCount = `in`.readInt()
                    val chats = ArrayList<Chat>()
                    for (i in 0 until totalCount) {
                        // Chats were written with writeParcelable, which stores the class name
                        // first, so they are read back with readParcelable using this class's
                        // loader.
                        chats.add(`in`.readParcelable(InvitedUsersModel::class.java.classLoader)!!)
                    }
                    chats
                },
                if (`in`.readInt() == 0) {
                    null
                } else {
                    val totalCount = `in`.readInt()
                    val users = ArrayList<User>()
                    for (i in 0 until totalCount) {
                        // Followers use the same size-then-fields layout as selectedUsers.
                        users.add(User.CREATOR.createFromParcel(`in`))
                    }
                    users
                },
                if (`in`.readInt() == 0) {
                    null
                } else {
                    val totalCount = `in`.readInt()
                    val users = ArrayList<User>()
                    for (i in 0 until totalCount) {
                        // Payers are read last among the lists, matching their write position just
                        // before the flags.
                        users.add(User.CREATOR.createFromParcel(`in`))
                    }
                    users
                },
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.createStringArrayList(),
                `in`.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<InvitedUsersModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // liveItem goes first and may be null; readParcelable restores it as the first constructor
        // argument.
        parcel.writeParcelable(liveItem, flags)
        // Example: two selected users write 1, then 2, then each user's fields in turn; a null
        // list writes only 0.
        if (selectedUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedUsers.size)
            selectedUsers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (selectedGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedGroups.size)
            // Unlike users, each chat is written with its class name so that readParcelable can
            // rebuild it.
            selectedGroups.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        if (selectedFollowers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedFollowers.size)
            selectedFollowers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (selectedPaying == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedPaying.size)
            selectedPaying.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Booleans are stored as ints and read back as true for any non-zero value.
        parcel.writeInt(if (isFollowersSelectAll) 1 else 0)
        parcel.writeInt(if (isPayingSelectAll) 1 else 0)
        // writeStringList keeps null apart from empty and createStringArrayList returns null for
        // it, so the exclusion lists need no separate presence flag.
        parcel.writeStringList(excludedFollowers)
        parcel.writeStringList(excludedPaying)
    }
}
