/*
 * Describes an agent with its talents, identifiers, join date, commission and host details, and
 * makes it Parcelable so it can travel in Android bundles and intents. The outer class writes its
 * nested CommissionData and HostData inline into the same Parcel, each preceded by a presence
 * flag. Reading must therefore consume values in exactly the order that writing produced them.
 */
package com.galvivan.live.models.broadcast

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.models.enums.AgentType
import java.util.Calendar

class AgentData(var agent: String? = null, var talents: ArrayList<String>? = null, var uniqueId: String? = null,
                var agentUniqueId: String? = null, var link: String? = null, var isCanAddAgent: Boolean = false,
                var joinedDate: Calendar? = null, var defaultCommission: Double = 0.0,
                var commissionData: CommissionData? = null, var hostData: HostData? = null,
                var agentType: AgentType = AgentType.NONE) : Parcelable {

    /**
     * The three commission values are written and read in constructor order: original, then
     * current, then previous.
     */
    class CommissionData(var originalCommission: Double = 0.0, var currentCommission: Double = 0.0, var previousCommission: Double = 0.0): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(originalCommission)
            parcel.writeDouble(currentCommission)
            parcel.writeDouble(previousCommission)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CommissionData> {
            override fun createFromParcel(parcel: Parcel): CommissionData {
                return CommissionData(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<CommissionData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcels streamDurationCounterMin as a Double and then paymentMethod as an Int, and the
     * reader must consume them in that order.
     */
    class HostData(var streamDurationCounterMin: Double = 0.0, var paymentMethod: Int = 0): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(streamDurationCounterMin)
            parcel.writeInt(paymentMethod)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HostData> {
            override fun createFromParcel(parcel: Parcel): HostData {
                return HostData(
                    parcel.readDouble(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HostData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agent)
        parcel.writeStringList(talents)
        parcel.writeString(uniqueId)
        parcel.writeString(agentUniqueId)
        parcel.writeString(link)
        // Booleans are stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (isCanAddAgent) 1 else 0)
        // Calendar is Serializable, so joinedDate, including null, travels through Java
        // serialization.
        parcel.writeSerializable(joinedDate)
        parcel.writeDouble(defaultCommission)
        // This is a presence flag: 0 means null and nothing follows, while 1 means the three
        // commission doubles follow inline. With null data exactly one int is written, so the
        // reader goes straight on to the host flag.
        if (commissionData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            commissionData!!.writeToParcel(parcel, flags)
        }
        if (hostData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            hostData!!.writeToParcel(parcel, flags)
        }
        // The enum travels by name, and AgentType.valueOf throws if the name read back matches no
        // constant.
        parcel.writeString(agentType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgentData> {
        override fun createFromParcel(parcel: Parcel): AgentData {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order,
            // and each presence flag is read just before the optional object it guards.
            return AgentData(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readSerializable() as Calendar?,
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else CommissionData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) HostData.CREATOR.createFromParcel(parcel) else {
                    null },
                AgentType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AgentData?> {
            return arrayOfNulls(size)
        }
    }
}
