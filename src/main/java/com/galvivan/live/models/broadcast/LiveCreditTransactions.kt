/*
 * Groups current live credit transactions, a user and a total spent defaulting to 0.0.
 */
package com.galvivan.live.models.broadcast

import com.galvivan.live.models.User

class LiveCreditTransactions(
        var currentLiveTransactions: ArrayList<CreditTransaction>? = null,
        var user: User? = null,
        var totalSpentEver: Double? = 0.0) {
}
