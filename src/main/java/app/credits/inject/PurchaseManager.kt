/*
 * Runs in-app credit purchases through Google Play Billing: it connects a BillingClient, attaches
 * Play ProductDetails to the products from the billing matrix, launches a purchase flow for a
 * chosen product, and turns each completed purchase into a server credit grant followed by
 * consumption. initBillingClient must run before anything else, since it sets the lateinit
 * billingClient and starts the chain that connects and loads products through
 * BillingSetupListener. Purchases arrive from onPurchasesUpdated after a flow or from the
 * owned-purchases query after loading, and both go through handlePurchase, which the
 * purchaseInProgress flag keeps to one at a time.
 */
package app.credits.inject

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.ads.TranslatorHolder
import app.dialog.AnimationPopupConfig
import app.dialog.AnimationQueue
import listeners.GiftAnimationListener
import app.live.broadcast.AppModelManager
import app.model.ErrorCode
import app.repositories.UserRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers itself as the client's PurchasesUpdatedListener in initBillingClient, so the outcome
 * of launchPurchaseFlow comes back to onPurchasesUpdated.
 */
class PurchaseManager(val activity: AppCompatActivity, val onPurchaseListener: PurchaseListener?) :
    PurchasesUpdatedListener {
    /**
     * Callbacks to the owning screen; onPurchaseResult gets true with the value from the success
     * popup's callback, or false with 0.0 when the error path runs.
     */
    interface PurchaseListener {
        fun onPurchaseResult(isSuccess: Boolean, value: Double)
        fun onProductsLoaded()
        fun onPurchaseStarted()
        fun onPurchaseFinished()
    }

    /**
     * Set only by initBillingClient; reading it earlier throws
     * UninitializedPropertyAccessException, which only endConnection catches.
     */
    lateinit var billingClient: BillingClient
    private var testProductDetails: ProductDetails? = null
    /**
     * Set synchronously before the server coroutine starts and cleared after the server call and
     * its branch, before the consume callback has necessarily run.
     */
    private var purchaseInProgress: Boolean = false
    /**
     * Together with trackTool, passed to buyCredit; both are set by launchPurchaseFlow, so
     * purchases found by the owned-purchases query carry the last selection's values, or null.
     */
    private var trackFeature: String? = null
    private var trackTool: String? = null
    private var trackedUser: LiveUser? = null
    private var selectionTime: Long = 0
    private var productId: String? = null
    /**
     * Counts launchPurchaseFlow calls; handledSelectionCount catches up to it on success, on most
     * server errors and on every non-OK billing result, so a gap means a selection not yet
     * resolved.
     */
    private var selectionCount: Int = 0
    private var handledSelectionCount: Int = 0
    /**
     * Product details are attached to these same objects in place, which launchPurchaseFlow relies
     * on.
     */
    val products: ArrayList<Product> = ArrayList()

    /**
     * Queries purchases the user already owns; only those in PURCHASED state go to handlePurchase,
     * so pending ones are left until a later query.
     */
    private fun getAndConsumeUserPurchases() {
        val queryPurchasesParams =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
        // The main dispatcher keeps handlePurchase and its flag on the main thread, and the
        // handler receives exceptions thrown by the suspend query.
        val coroutineScope = CoroutineScope(Dispatchers.Main + UtilsV2.coroutineExceptionHandler)
        coroutineScope.launch {
            val queryParams = queryPurchasesParams.build()
            var result = billingClient.queryPurchasesAsync(queryParams)
            val purchases = result.purchasesList
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    //consume all if any
                    handlePurchase(purchase)
                }
            }
        }
    }

    /**
     * Receives the connection result; on OK it asks Play for every matrix product plus the test
     * id, then links the returned details.
     */
    private class BillingSetupListener(
        private val products: ArrayList<Product>,
        private val manager: PurchaseManager
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // On any other response nothing is queried and onProductsLoaded is not called from
            // here.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val list: MutableList<QueryProductDetailsParams.Product> =
                    products.map { productItem ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productItem.productId)
                            .setProductType(BillingClient.ProductType.INAPP).build()
                    }.toMutableList()
                // add extra for test purchases
                list.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("android.test.purchased")
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )
                val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder().setProductList(list)
                queryProductDetailsParams.setProductList(list)
                // The callback's result code is not checked; an empty list leaves all
                // productDetails unchanged, yet owned purchases are still checked and
                // onProductsLoaded still fires.
                manager.billingClient.queryProductDetailsAsync(queryProductDetailsParams.build()) { _, productDetailsList ->
                    for (productDetails: ProductDetails in productDetailsList) {
                        if (productDetails.productId == "android.test.purchased") {
                            manager.testProductDetails = productDetails
                        } else {
                            // A product that Play did not return keeps null details, and
                            // launchPurchaseFlow then starts no flow for it.
                            for (product in products) {
                                if (product.productId == productDetails.productId) {
                                    product.productDetails = productDetails
                                }
                            }
                        }
                    }
                    // Owned purchases are processed only after details are linked, once per
                    // successful connection.
                    manager.getAndConsumeUserPurchases()
                    manager.onPurchaseListener?.onProductsLoaded()
                }
            }
        }

        /**
         * No reconnect is made here; a later queryProductDetails call starts a new connection.
         */
        override fun onBillingServiceDisconnected() {
        }
    }

    /**
     * Given to the success popup; when onSendSuccess is called, the value is reported to the
     * listener as a successful purchase.
     */
    private class SendTipCallback(private val manager: PurchaseManager) : GiftAnimationListener {
        override fun onSendSuccess(
            giftId: String?,
            value: Double,
            isJoker: Boolean,
            sendTipResponse: SendTipResponse?
        ) {
            manager.onPurchaseListener?.onPurchaseResult(true, value)
        }

        override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) { }
    }

    /**
     * Clears the list and calls onProductsLoaded so the screen drops old entries, then refills
     * from the current billing matrix; a null matrix leaves the list empty and starts no
     * connection.
     */
    private fun reloadProducts() {
        products.clear()
        onPurchaseListener?.onProductsLoaded()

        val bmx = BillingMatrixManager.billingMatrix.value
        if (bmx != null) {
            products.addAll(bmx.products)
            queryProductDetails(products)
        }
    }

    /**
     * The purchase is consumed only after the server accepts the credit grant, so a rejected grant
     * stays owned and comes back through getAndConsumeUserPurchases on the next load.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (!purchaseInProgress) {
            onPurchaseListener?.onPurchaseStarted()
            if (purchaseInProgress) {
                return
            }
            purchaseInProgress = true
            val coroutineScope = CoroutineScope(Dispatchers.Main + UtilsV2.coroutineExceptionHandler)
            coroutineScope.launch {
                val userRepository = UserRepository()
                val result = userRepository.buyCredit(
                    purchase,
                    isRecurring = false,
                    trackFeature,
                    trackTool
                )
                // Success needs both the flag and a body; the returned credit replaces the credit
                // of the locally stored user.
                if (result.isSuccess && result.value != null) {
                    syncHandledSelectionCount(ErrorCode.Success.value)
                    val updatedUser = Util.getMyUser()
                    updatedUser.credit = result.value!!.credit
                    Util.setMyUser(updatedUser)

                    val consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    // The consume result is not checked; the popup is queued whatever
                    // billingResult holds.
                    billingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                        CoroutineScope(Dispatchers.IO).launch {
                            val title: String = AppModelManager.getInstance().getString("lv_status_bought_package_header")
                            val message: String = AppModelManager.getInstance().getString("lv_status_bought_package")
                            val ok: String = AppModelManager.getInstance().getString("lv_ok")

                            AnimationQueue.enqueueTypedPopup(
                                AnimationPopupConfig.AnimationType.BUY_POINTS,
                                R.string.awesome_coins,
                                title,
                                message,
                                ok,
                                activity,
                                SendTipCallback(this@PurchaseManager),
                                true
                            )
                            // Only the purchase's first product id is checked; if it is a special
                            // offer, the billing matrix is refreshed.
                            val productWithId =
                                BillingMatrixManager.getProductWithId(purchase.products[0])
                            if (productWithId != null && productWithId.isSpecialOffer) BillingMatrixManager.updateBillingMatrix()
                        }
                    }
                } else {
                    val consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    // Code 50 consumes the purchase with no credit update, no dialog and no count
                    // sync; any other code keeps the purchase, syncs the count and shows the
                    // error.
                    when (result.errorCode) {
                        // consume the purchase without reporting an error
                        50 -> {
                            billingClient.consumeAsync(consumeParams) { billingResult, purchaseToken -> }
                        }
                        else -> {
                            syncHandledSelectionCount(result.errorCode)
                            showPurchaseError()
                        }
                    }
                }
                // Runs after either branch, while the consume callback may still be pending.
                purchaseInProgress = false
                onPurchaseListener?.onPurchaseFinished()
            }
        }
    }

    private fun showPurchaseError() {
        // The dialog is skipped once the activity state is saved, since a fragment transaction
        // then would fail; the failure result is still reported.
        if (!activity.supportFragmentManager.isStateSaved) {
            val fm: FragmentManager = activity.supportFragmentManager
            AlertDialogFragment.showCustom(
                fm,
                TranslatorHolder.translator("lv_purchase_err_ttl"),
                TranslatorHolder.translator("lv_purchase_err_msg"),
                arrayListOf(
                    TranslatorHolder.translator("lv_purchase_err_ok"),
                ),
            ) {
            }
        }
        onPurchaseListener?.onPurchaseResult(false, 0.0)
    }

    /**
     * Only catches the handled count up, e.g. selectionCount 3 with handledSelectionCount 2 leaves
     * both at 3.
     */
    private fun syncHandledSelectionCount(errorCode: Int) {
        if (handledSelectionCount != selectionCount) {
            handledSelectionCount = selectionCount
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // OK with a null list falls to the last branch and only syncs the count.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                Log.d("PurchaseManager", "onPurchasesUpdated")
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            syncHandledSelectionCount(billingResult.responseCode)
        } else {
            syncHandledSelectionCount(billingResult.responseCode)
        }
    }

    /**
     * Exceptions, including an uninitialized billingClient, are printed and not rethrown.
     */
    fun endConnection() {
        try {
            billingClient.endConnection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call starts a new connection with its own setup listener; the list given here is the
     * one that gets details attached.
     */
    fun queryProductDetails(products: ArrayList<Product>) {
        val listener = BillingSetupListener(products, this)
        billingClient.startConnection(listener)
    }

    /**
     * Stores tracking values for handlePurchase, counts and tracks the selection before checking
     * details, so a product without ProductDetails is counted and tracked but no flow starts.
     */
    fun launchPurchaseFlow(
        product: Product,
        feature: String?,
        tool: String?,
        trackedOtherUser: LiveUser?
    ) {
        trackFeature = feature
        trackTool = tool
        trackedUser = trackedOtherUser
        selectionTime = System.currentTimeMillis()
        productId = product.productId
        selectionCount++
        TrackingUtils.trackTrufflesPackageSelected(
            feature,
            tool,
            product.productId,
            trackedOtherUser
        )
        val productDetails = product.productDetails
        if (productDetails != null) {
            val productDetailsParamsList =
                    listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
            val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList).build()
            // The result arrives later in onPurchasesUpdated, not here.
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Must be called first; builds the client with this class as update listener, then
     * reloadProducts connects and loads details.
     */
    fun initBillingClient() {
        billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        reloadProducts()
    }
}
