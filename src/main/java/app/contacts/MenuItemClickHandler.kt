/*
 * Turns a string key picked in the options popup into navigation, then closes the popup. Each
 * known key opens one screen, either through ActivityNavigator.accessor or by a direct Intent. The
 * key "lv_area_user_lvl" and any unknown key do nothing except dismiss the popup.
 */
package app.contacts

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.galvivan.live.automatedmessages.activities.AutomatedMessagesActivity
import gui.chat.actions.ActivityNavigator
import dialogs.OptionsPopup

internal class MenuItemClickHandler(
    private val fragment: ProfileFragment,
    private val options: OptionsPopup,
) : (String) -> Unit {

    override fun invoke(menuItem: String) {
        // Keys must match exactly. The last three branches need the fragment attached:
        // requireActivity() throws if it is not, and the context cast fails unless the context is
        // an AppCompatActivity.
        when (menuItem) {
            "lv_area_contact_audience" -> {
                ActivityNavigator.instance.openContactYourAudience(fragment.activity)
            }

            "lv_area_user_lvl" -> {
                // this option has no action
            }

            "automated_messages_option" -> {
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        AutomatedMessagesActivity::class.java
                    )
                )
            }

            "broadcast_management" -> {
                ActivityNavigator.instance.openBroadcastsManagement(fragment.activity)
            }

            "ways_to_monetize" -> {
                ActivityNavigator.instance.openMonetize(fragment.requireActivity())
            }

            "settings_balance" -> {
                ActivityNavigator.instance.openAboutBalance(fragment.requireActivity())
            }

            "paid_content_package_ttl" -> {
                // The fragment's mediaSelectLauncher is passed along with the context cast to
                // AppCompatActivity.
                ActivityNavigator.instance.openContentPackGallery(
                    fragment.context as AppCompatActivity,
                    fragment.mediaSelectLauncher
                )
            }
        }
        // Runs after every branch, including unmatched keys, so each call closes the popup.
        options.dismiss()
    }
}
