/*
 * A screen that can show the privacy policy; the links of LiveUtils' popups open it through this.
 */
package com.galvivan.live.live_elements.interfaces

interface PrivacyPolicyDisplayer {
    fun showPrivacyPolicy()
}
