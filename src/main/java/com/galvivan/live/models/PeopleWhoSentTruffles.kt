/*
 * Carries a set of sending totals between Android components as a Parcelable, together with a
 * sender count and an optional list of individual transactions. The totals cover truffles, tips
 * and gifts, each also split into content and non-content amounts, plus uncover and chat-package
 * totals. Writing and reading walk the fields in one fixed order: eleven doubles, then one int,
 * then the transaction list. Each list item is handed to Transaction's own parcel methods, so both
 * classes must stay in step.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class PeopleWhoSentTruffles(
    var totalTrufflesSent: Double = 0.0,
    var totalTipsSent: Double = 0.0,
    var totalGiftsSent: Double = 0.0,
    var totalTrufflesSentNotForContent: Double = 0.0,
    var totalContentTrufflesSent: Double = 0.0,
    var totalTipsSentNotForContent: Double = 0.0,
    var totalContentTipsSent: Double = 0.0,
    var totalContentGiftsSent: Double = 0.0,
    var totalGiftsSentNotForContent: Double = 0.0,
    var totalUncoverSent: Double = 0.0,
    var totalChatPackage: Double = 0.0,
    var senders: Int = 0,
    var transactions: ArrayList<Transaction>?
) : Parcelable {

    /**
     * Reads values back in exactly the order writeToParcel emits them; a Parcel carries no field
     * names, so swapping two reads would quietly load a number into the wrong total.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.let {
            // A 0 flag means the list was null; otherwise its size and items follow
            val hasTransactions = it.readInt()
            // A flag of 0 restores null, so a missing list and an empty list stay distinct after
            // the round trip.
            if (hasTransactions == 0) {
                null
            } else {
                val size = it.readInt()
                val transactions = ArrayList<Transaction>(size)
                // With a size of 0 the range 0..-1 is empty, so an empty non-null list comes back.
                for (i in 0..(size - 1)) {
                    // Each item consumes exactly the five values that Transaction.writeToParcel
                    // wrote for it.
                    transactions.add(Transaction.createFromParcel(it))
                }

                transactions
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeDouble(totalTrufflesSent)
            writeDouble(totalTipsSent)
            writeDouble(totalGiftsSent)
            writeDouble(totalTrufflesSentNotForContent)
            writeDouble(totalContentTrufflesSent)
            writeDouble(totalTipsSentNotForContent)
            writeDouble(totalContentTipsSent)
            writeDouble(totalContentGiftsSent)
            writeDouble(totalGiftsSentNotForContent)
            writeDouble(totalUncoverSent)
            writeDouble(totalChatPackage)
            writeInt(senders)
            // The list is written as a presence flag, then its size, then its items; for example,
            // two transactions produce 1, 2, item, item, while null produces a lone 0.
            if (transactions == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(
                    transactions?.size ?: 0
                )
                transactions?.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this through the static CREATOR field when it rebuilds single objects or typed
     * arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PeopleWhoSentTruffles> {
        override fun createFromParcel(parcel: Parcel): PeopleWhoSentTruffles {
            return PeopleWhoSentTruffles(parcel)
        }

        override fun newArray(size: Int): Array<PeopleWhoSentTruffles?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds one send event; every field except amount may be null, and amount defaults to 0.0.
     */
    data class Transaction(
        var type: String?,
        var amount: Double = 0.0,
        var user: String?,
        var sendTime: Calendar?,
        var messageId: String?
    ) : Parcelable {
        /**
         * The read order must mirror the write order below: string, double, string, serializable,
         * string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readSerializable() as Calendar?,
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeDouble(amount)
            parcel.writeString(user)
            // Calendar is stored through Java serialization, which can also carry null; the
            // constructor casts it back to Calendar?.
            parcel.writeSerializable(sendTime)
            parcel.writeString(messageId)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This is the creator the outer constructor calls directly for each list item.
         */
        companion object CREATOR : Parcelable.Creator<Transaction> {
            override fun createFromParcel(parcel: Parcel): Transaction {
                return Transaction(parcel)
            }

            override fun newArray(size: Int): Array<Transaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
