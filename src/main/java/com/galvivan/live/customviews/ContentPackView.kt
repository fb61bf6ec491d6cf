/*
 * Shows a user's paid content pack as a tile, or an add tile, depending on whether the pack
 * exists, whether the shown user is the signed-in user (by phone number) and whether the pack has
 * already been bought. setPackDetails or setLiveUser stores the user and calls refresh, which
 * picks one of these states and its click action. Clicks open screens through the launchers from
 * setActivityLaunchers, or a purchase dialog. A successful purchase records the pack id on the
 * user and refreshes again.
 */
package com.galvivan.live.customviews

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ContentPackViewBinding
import app.purchase.PackPurchaseDialog
import com.bumptech.glide.Glide
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import dialogs2.TopInfoDropDown
import gui.chat.actions.ActivityNavigator
import listeners.GiftAnimationListener

class ContentPackView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    val binding: ContentPackViewBinding = ContentPackViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var selectPackLauncher: ActivityResultLauncher<Intent>? = null
    private var createPackLauncher: ActivityResultLauncher<Intent>? = null
    private var user: User? = null

    var showForMyUser = true


    init {
        initLayout()
    }

    private fun initLayout() {
        // Skipped in the layout editor, where the view is only previewed.
        if (isInEditMode) return

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        clipChildren = true
    }




    /**
     * Tile for adding a pack: a "+" label, a centred icon, and a click that opens the pack
     * gallery.
     */
    private fun showAddButton() {
        binding.pckgPrice.text = "+"
        binding.pckgPrice.setTextSize(14f)
        binding.contentImage.setImageResource(R.drawable.ic_add_content_pckg)
        binding.contentImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        binding.contentLayout.setOnClickListener {e ->
            openCreateEditPack()
        }
    }

    /**
     * The add tile is only for the signed-in user's own profile; for anyone else the view is
     * hidden.
     */
    private fun updateAddVisibility() {
        val canvasUser = Util.getMyUser().phoneNumber
        if (canvasUser == (user?.phoneNumber)) {
            showAddButton()
        } else {
            visibility = GONE
        }
    }

    private fun openCreateEditPack() {
        // Requires setActivityLaunchers to have been called and the context to be an
        // AppCompatActivity; otherwise the click throws.
        ActivityNavigator.getInstance().openContentPackGallery(context as AppCompatActivity, selectPackLauncher!!)
    }

    private fun startPurchase() {
        ActivityNavigator.getInstance().openCreateContentPack(context as AppCompatActivity, true, user?.contentPackage, null, createPackLauncher!!)
    }

    private fun setPurchaseListener() {
        binding.contentLayout.setOnClickListener { e -> startPurchase() }
    }

    private fun setEditListener() {
        binding.contentLayout.setOnClickListener { e -> showPurchaseDialog() }
    }

    /**
     * On the user's own pack a click opens the create screen with the current pack; on someone
     * else's it opens the purchase dialog.
     */
    private fun bindClickListener() {
        val canvasUser = Util.getMyUser().phoneNumber
        if (canvasUser == (user?.phoneNumber)) {
            setPurchaseListener()
        } else {
            setEditListener()
        }
    }

    private fun bindPackInfo() {
        binding.contentImage.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(user?.contentPackage?.getCoverPath(100)).into(binding.contentImage)
        binding.pckgPrice.text = user?.contentPackage?.price.toString()
        binding.pckgPrice.setTextSize(10f)
    }

    /**
     * With a pack not yet bought, the cover, price and click action are bound. With no pack, or a
     * pack already bought, the view falls back to the add tile for the own user and is hidden for
     * others.
     */
    private fun bindPack() {
        visibility = VISIBLE
        if (user?.contentPackage == null) {
            updateAddVisibility()
        } else if (user?.additional?.purchasedContentPackages == null ||
                (user?.additional?.purchasedContentPackages != null &&
                        user?.additional?.purchasedContentPackages?.contains(user?.contentPackage?.packageId) == false
                        )) {
            bindPackInfo()
            bindClickListener()
        } else {
            updateAddVisibility()
        }
    }

    fun refresh() {
        // The own user's pack is hidden entirely when showForMyUser is false.
        if (user?.phoneNumber == Util.getMyPhoneNumber() && !showForMyUser) {
            visibility = GONE
        } else {
            bindPack()
        }

    }

    fun setPackDetails(user: User) {
        this.user = user
        refresh()
    }

    /**
     * Must be called before the user taps the tile, because both click paths use these launchers.
     */
    fun setActivityLaunchers(
        selectContentGalleryPackLauncher: ActivityResultLauncher<Intent>,
        createOrEditContentPackLauncher: ActivityResultLauncher<Intent>
    ) {
        selectPackLauncher = selectContentGalleryPackLauncher
        createPackLauncher = createOrEditContentPackLauncher
    }

    fun setLiveUser(liveUser: LiveUser, showForMyUser: Boolean) {
        // The live user's id and name must be non-null, or this throws.
        user = User(liveUser.id!!)
        user?.contentPackage = liveUser.contentPackage
        user?.additional?.purchasedContentPackages = liveUser.additional?.purchasedContentPackages?.let { ArrayList(it) }
        user?.name = liveUser.name!!
        this.showForMyUser = showForMyUser
        refresh()
    }


    private fun showPurchaseDialog() {
        // The user must have a content pack here; that holds because this dialog is only reachable
        // from the bindPack branch that has one.
        val dialog = PackPurchaseDialog.newInstance(user?.contentPackage!!, user?.name.toString(), user?.phoneNumber.toString(), context)
        dialog.callback = object : GiftAnimationListener {
            override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
                // do nothing
            }

            override fun onSendSuccess(
                giftId: String?,
                value: Double,
                isJoker: Boolean,
                sendTipResponse: SendTipResponse?
            ) {
                user?.let {
                    TopInfoDropDown.showPaidContentPurchased(context as AppCompatActivity, it)
                }
                // Creates the missing containers so the pack id can be recorded.
                if (user?.additional == null) user?.additional = User.Additional()
                if (user?.additional?.purchasedContentPackages == null) user?.additional?.purchasedContentPackages =
                    ArrayList<String>()
                user?.apply {
                    contentPackage?.apply {
                        packageId?.let {
                            // Appends to a mutable copy and stores the copy back instead of
                            // changing the old list in place.
                            val packages = user?.additional?.purchasedContentPackages?.let { ArrayList(it) }
                            packages?.add(it)
                            user?.additional?.purchasedContentPackages = packages
                        }
                    }
                }

                // The pack is now in the purchased list, so refresh takes the bought-pack branch
                // and, for another user, hides the view.
                refresh()
            }

        }
        dialog.show(
            (context as AppCompatActivity).supportFragmentManager,
            "PurchaseContentPackageDialog"
        )
    }

}
