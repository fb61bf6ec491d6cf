/*
 * Handles sending a chat package to a user. It first checks whether the user can receive truffles
 * and, if not, shows a dismiss-only alert and stops. Otherwise it opens one of two purchase
 * dialogs, chosen by how many pricing levels the package has. The optional success listener goes
 * to whichever dialog opens.
 */
package app.elnonor

import androidx.fragment.app.FragmentManager
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.profile.BaseTipDialog
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.models.User
import com.galvivan.live.elnonor.models.ChatInnerPackage
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import listeners.GiftAnimationListener

object ChatPackageSender {
  
  /**
   * The message substitutes the user's name and a gender-dependent word for translated placeholder
   * tokens, and every button only dismisses the dialog.
   */
  private fun showMonetizationOffDialog(fragmentManager: FragmentManager, user: User) {
    val dialog = AlertDialogFragment.build(
      title = TranslatorHolder.translator("other_monetization_off_ttl"),
        text = AppModelManager.getInstance().translateForGender("other_monetization_off_msg", user.gender)
          .replace(TranslatorHolder.translator("replace_username"), user.name)
          .replace(
            TranslatorHolder.translator("<\$gender\$>"),
              UtilsV2.replaceGender(user.gender)
          ),
        buttons = arrayListOf(
          TranslatorHolder.translator("other_monetization_off_cancel_action")
        ),
        bottomButton = null
    )

    dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
      override fun onButtonClicked(buttonText: String) {
        dialog.dismiss()
      }

      override fun onBottomButtonClicked() {
        dialog.dismiss()
      }
    })

    dialog.showIfAbsent(fragmentManager)
    
  }
  
  fun sendChatPackage(
    user: User,
    chatId: String,
    chatType: Int,
    isChannel: Boolean,
    chatPackage: ChatInnerPackage,
    fragmentManager: FragmentManager,
    onSendSuccessListener: GiftAnimationListener? = null,
  ) {
    // When the user cannot receive truffles, the alert is the only result, and no purchase dialog
    // is created.
    if (!user.canReceiveTruffles()) {
      showMonetizationOffDialog(
        fragmentManager = fragmentManager,
        user = user
        )
      return
    }
    
    // A package with a single price level is bought directly; otherwise the user picks a level.
    if (chatPackage.packagePricingLevel.size == 1) {

      // Index 0 always exists here because the size check above admits exactly one level; the
      // price arguments of -1 are passed as they stand.
      val dialog: BaseTipDialog = BuyPremiumChatSingleDialog.newInstance(
        creditTrsArea = CreditTrsArea.CHAT_PACKAGE,
        userGiftReceiver = user.userGiftReceiver,
        chatId = chatId,
        chatType = chatType,
        isChannel = isChannel,
        theme = 4,
        animationEndX = -1,
        animationEndY = -1,
        priceLevel = chatPackage.packagePricingLevel[0],
        trackedOtherUser = user.generateLiveUser(),
      )

      // A null listener is stored as is, so the dialog simply has no success callback.
      dialog.animationListener = onSendSuccessListener

      dialog.showTipDialog(fragmentManager)
    } else {
      // Both zero levels and several levels reach this branch, which passes the whole package so
      // the dialog can offer a choice.
      val dialog = BuyChatPackageDialog.create(
        userGiftReceiver = user.userGiftReceiver,
        userGender = user.gender,
        chatId = chatId,
        chatType = chatType,
        isChannel = isChannel,
        chatPackage = chatPackage,
        trackedOtherUser = user.generateLiveUser())

      dialog.listener = onSendSuccessListener

      dialog.showIfNotShown(fragmentManager)
    }
     
  }
}
