/*
 * Carries one redeem figure with its USD value, revenue share, rate and source.
 */
package com.galvivan.live.models

import tg.c_2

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
        @c_2("1")
        Earnings(1),

        @c_2("2")
        AgentFee(2),

        @c_2("3")
        ChildRedeem(3),

        @c_2("4")
        Donation(4),

        @c_2("5")
        MireToFee(5);
    }
}
