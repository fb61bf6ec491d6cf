/*
 * Stores each promo code the field reports as the activity's referral, which SubmitClickListener
 * sends with the registration request.
 */
package com.galvivan.live.gui.activities.signup

import com.galvivan.live.customviews.PromoCodeField

class PromoCodeListener internal constructor(private val activity: RegistrationActivity) :
    PromoCodeField.PromoCodeStateListener {
    override fun onPromoApplied(promo: String) {
        activity.referral = promo
    }
}
