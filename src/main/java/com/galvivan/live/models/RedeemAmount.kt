/*
 * Carries one redeem figure with its USD value, revenue share, rate and source.
 */
package com.galvivan.live.models

import com.google.gson.annotations.SerializedName

class RedeemAmount(
    var source: RedeemAmountSource = RedeemAmountSource.Earnings,
    var amount: Double = 0.0,
    var usdAmount: Double = 0.0,
    var revShare: Double = 0.0,
    var rate: Double = 0.0,
) {
    /**
     * Source values run 1 to 5, each matching its annotation string.
     */
    enum class RedeemAmountSource(var value: Int) {
        @SerializedName("1")
        Earnings(1),

        @SerializedName("2")
        AgentFee(2),

        @SerializedName("3")
        ChildRedeem(3),

        @SerializedName("4")
        Donation(4),

        @SerializedName("5")
        MireToFee(5);
    }
}
