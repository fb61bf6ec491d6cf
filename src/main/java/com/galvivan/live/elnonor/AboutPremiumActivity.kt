/*
 * Shows an info screen whose header title, body text and image orientation depend on an integer
 * "screenType" intent extra. onCreate inflates the layout, applies the light status bar styling to
 * the root and header views, then overwrites the title and body with translated strings for that
 * type. The back arrow closes the screen.
 */
package com.galvivan.live.elnonor

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.live.broadcast.AppModelManager

import app.resources2.ViewIds

import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.util.Util

class AboutPremiumActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_premium)

        val rootView = findViewById<ConstraintLayout>(ViewIds.rootLayout)
        val headerView = findViewById<View>(ViewIds.header)
        
        // Both views passed here are looked up in the inflated layout, so this call must stay
        // after setContentView.
        applyLightStatusBar(rootView, headerView)
        
        // A missing extra defaults to 1, so such an intent only rotates the image and keeps the
        // layout's own texts. A value outside 1 to 7 matches no branch and leaves the layout as
        // inflated.
        val screenType = intent.getIntExtra("screenType", 1)
        when (screenType) {
            // Types 1, 3 and 5 turn the image by 180 degrees; the other types keep the layout's
            // orientation.
            1 -> { findViewById<ImageView>(ViewIds.aboutPremiumImage).rotation = 180f }
            2 -> {
                findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = AppModelManager.getInstance().translate("info_text_ppp_user")
                findViewById<TextViewFontNunitoRegular>(ViewIds.aboutText).text = AppModelManager.getInstance().translate("info_text_user")

            }
            3 -> {
                findViewById<ImageView>(ViewIds.aboutPremiumImage).rotation = 180f
                findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = AppModelManager.getInstance().translate("info_text_talent_group_ttl")
                findViewById<TextViewFontNunitoRegular>(ViewIds.aboutText).text = AppModelManager.getInstance().translate("info_text_talent_group")

            }
            4 -> {
                findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = AppModelManager.getInstance().translate("info_screen_user_group_ttl")
                findViewById<TextViewFontNunitoRegular>(ViewIds.aboutText).text = AppModelManager.getInstance().translate("info_text_user_group")

            }
            5 -> {
                findViewById<ImageView>(ViewIds.aboutPremiumImage).rotation = 180f
                findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = AppModelManager.getInstance().translate("info_text_talent_channel_ttl")
                findViewById<TextViewFontNunitoRegular>(ViewIds.aboutText).text = AppModelManager.getInstance().translate("info_text_talent_channel")

            }
            6 -> {
                findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = AppModelManager.getInstance().translate("info_screen_user_channel_ttl")
                findViewById<TextViewFontNunitoRegular>(ViewIds.aboutText).text = AppModelManager.getInstance().translate("info_text_user_channel")

            }
            7 -> {
                findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = AppModelManager.getInstance().translate("info_text_user_ppm_ttl")
                // A missing "userGender" defaults to 0, and the same value selects the gendered
                // translation and the text inserted into it.
                val gender = intent.getIntExtra("userGender", 0)
                // Every occurrence of the literal placeholder <$gender$> is replaced; the
                // backslash only escapes the dollar sign in the Kotlin string.
                findViewById<TextViewFontNunitoRegular>(ViewIds.aboutText).text = AppModelManager.getInstance().translateForGender("info_text_user_ppm", gender).replace("<\$gender\$>", Util.getGenderText(gender, false))
            }
        }
        // Delegates to onBackPressed, so the arrow behaves the same as the system back action.
        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            onBackPressed()
        }

    }
}
