/*
 * Holds a user's credit balances, lifetime totals, redemption settings and agent commission
 * figures, and passes them between Android components as a Parcelable. writeToParcel and CREATOR
 * must stay in lockstep: each field is written in constructor order and read back by position, and
 * the optional PaymentMethod is framed by a presence flag. totalCredit is a body property outside
 * that sequence. It reports its stored value reduced by the credit accumulated in
 * VideoChatActivity.
 */
package com.galvivan.live.models.credit

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.gui.activities.VideoChatActivity

class Credit(
    var bougthCredit: Double = 0.0,
    var earnedCredit: Double = 0.0,
    var bonusCredit: Double = 0.0,
    var jokers: Int = 0,
    var totalBougthCredit: Double = 0.0,
    var totalEarnedCredit: Double = 0.0,
    var totalBonusCredit: Double = 0.0,
    var refshare: Double = 0.0,
    var totalRedeemedCredit: Double = 0.0,
    var totalSpentCredit: Double = 0.0,
    var jokersSpent: Int = 0,
    var pendingRedeemCredit: Double = 0.0,
    var paymentMethod: PaymentMethod? = PaymentMethod(),
    var creditToUSDRate: Double = 0.0,
    var minRedeemableCredit: Double = 0.0,
    var redeemableCredit: Double = 0.0,
    var totalDonatedCredit: Double = 0.0,
    var receivedDonatationCredit: Double = 0.0,
    var totalReceivedDonationCredit: Double = 0.0,
    var totalRedeemedCashUsd: Double = 0.0,
    var totalReceivedCredit: Double = 0.0,
    var totalReceivedNetoCredit: Double = 0.0,
    var totalAgentCommissionPaid: Double = 0.0,
    var mireToCommission: Double = 0.0,
    var agentCredits: Double = 0.0,
    var mireToCommissionPending: Double = 0.0,
    var totalMireToCommission: Double = 0.0

    ) : Parcelable {

    // stored total minus the credit already used in the running video chat, never below zero
    var totalCredit = 0.0
    get() {
        // Reads the shared VideoChatActivity.accumulatedCredit on every access, so the result
        // changes during a chat even though the field does not. For example, a stored 50.0 with
        // 20.0 accumulated returns 30.0, and with 60.0 accumulated it returns 0.0 rather than
        // -10.0.
        return if (field - VideoChatActivity.accumulatedCredit > 0) field - VideoChatActivity.accumulatedCredit
        else 0.0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * totalCredit is not part of this sequence, so a Credit rebuilt by CREATOR has totalCredit at
     * its 0.0 initial value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(bougthCredit)
        parcel.writeDouble(earnedCredit)
        parcel.writeDouble(bonusCredit)
        parcel.writeInt(jokers)
        parcel.writeDouble(totalBougthCredit)
        parcel.writeDouble(totalEarnedCredit)
        parcel.writeDouble(totalBonusCredit)
        parcel.writeDouble(refshare)
        parcel.writeDouble(totalRedeemedCredit)
        parcel.writeDouble(totalSpentCredit)
        parcel.writeInt(jokersSpent)
        parcel.writeDouble(pendingRedeemCredit)

        // Writes 0 or 1 as a presence flag before the nested fields. CREATOR reads this int to
        // decide whether to call PaymentMethod.CREATOR, so the flag and the nested write must stay
        // together in this position.
        if (paymentMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentMethod?.writeToParcel(parcel, flags)
        }

        // The remaining doubles follow the PaymentMethod block and must keep the same order as the
        // constructor parameters after paymentMethod.
        parcel.writeDouble(creditToUSDRate)
        parcel.writeDouble(minRedeemableCredit)
        parcel.writeDouble(redeemableCredit)
        parcel.writeDouble(totalDonatedCredit)
        parcel.writeDouble(receivedDonatationCredit)
        parcel.writeDouble(totalReceivedDonationCredit)
        parcel.writeDouble(totalRedeemedCashUsd)
        parcel.writeDouble(totalReceivedCredit)
        parcel.writeDouble(totalReceivedNetoCredit)
        parcel.writeDouble(totalAgentCommissionPaid)
        parcel.writeDouble(mireToCommission)
        parcel.writeDouble(agentCredits)
        parcel.writeDouble(mireToCommissionPending)
        parcel.writeDouble(totalMireToCommission)
    }

    companion object CREATOR : Parcelable.Creator<Credit> {
        override fun createFromParcel(parcel: Parcel): Credit {
            // Arguments are evaluated left to right, so each read consumes the next parcel value
            // in writeToParcel order. The two readInt calls sit at the jokers and jokersSpent
            // positions, and a mismatched type would misread everything after it.
            return Credit(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else PaymentMethod.CREATOR.createFromParcel(parcel),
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
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble())
        }

        /**
         * Used by the framework to build typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Credit?> {
            return arrayOfNulls(size)
        }
    }

}
