/*
 * Describes one purchasable billing-matrix product: its id, price, credits, optional Play Billing
 * details and expiry, plus a type that decides whether it is a time-limited offer.
 * isSpecialOfferEnded combines isSpecialOffer with expiration, checked against the device clock.
 */
package com.galvivan.live.bliilngmatrix

import com.android.billingclient.api.ProductDetails
import java.util.Calendar
import com.google.gson.annotations.SerializedName

class Product(
    var productId: String,
    var price: Double = 0.0,
    var credits: Double = 0.0,
    var seq: Int = 0,
    var additional:Additional,
    var productDetails: ProductDetails?=null,
    var expiration: Calendar?=null,
    var gainPercentage: Int = 0,
    var type: BillinMatrixItemType = BillinMatrixItemType.REGULAR
) {

    /**
     * Each constant carries a numeric string as its serialized name, "0" to "4" in declaration
     * order.
     */
    enum class BillinMatrixItemType {
        @SerializedName("0")
        REGULAR,

        @SerializedName("1")
        FEATURED,

        @SerializedName("2")
        DISCOUNT,

        @SerializedName("3")
        WELCOME,

        @SerializedName("4")
        SPECIAL
    }

    val isFeatured: Boolean get() {
        return type == BillinMatrixItemType.FEATURED
    }

    /**
     * SPECIAL, WELCOME and DISCOUNT count as offers, while REGULAR and FEATURED do not.
     */
    val isSpecialOffer: Boolean get() {
        return type == BillinMatrixItemType.SPECIAL
                || type == BillinMatrixItemType.WELCOME
                || type == BillinMatrixItemType.DISCOUNT
    }

    /**
     * Returns true for every non-offer type. For an offer, a null expiration counts as 0 ms and so
     * is always ended. Otherwise an expiry one hour ago gives true, and one in the future gives
     * false.
     */
    val isSpecialOfferEnded: Boolean get() {
        if (isSpecialOffer) {
            if ((expiration?.timeInMillis ?: 0L) < Calendar.getInstance().timeInMillis) {
                return true
            }
        } else {
            return true
        }
        return false
    }

   class Additional(
        var joker: Int = 0,
        var month: Int = 1,
        var exp: Long = 0,
        var isMostPopular:Boolean=false
    )
}
