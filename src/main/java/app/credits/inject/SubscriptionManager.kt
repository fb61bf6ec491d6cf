/*
 * Runs subscription purchases for one activity through the Play Billing client and keeps the
 * locally stored user in step with the server. The patron products come from the billing matrix,
 * and a billing connection is opened to fetch their subscription details, which are attached to
 * the same shared Product objects. A purchase arrives in one of three ways: through
 * onPurchasesUpdated after a billing flow, through queryPurchases, or when launchPurchaseFlow
 * finds an existing subscription. Each one goes to handlePurchase, which sends it to the server on
 * an IO coroutine. On the main thread it then copies the returned user fields, acknowledges the
 * purchase and shows a popup. The purchaseInProgress flag is shared by launchPurchaseFlow,
 * onPurchasesUpdated and handlePurchase to stop overlapping flows.
 */
package app.credits.inject

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.ads.TranslatorHolder
import app.dialog.AnimationPopupConfig
import app.dialog.AnimationQueue
import app.live.broadcast.AppModelManager
import app.repositories.UserRepository
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscriptionManager(val activity: AppCompatActivity, val eventsListener: EventsListener?
) : PurchasesUpdatedListener {

    companion object {
        private const val TAG = "SubscriptionManager"
    }

    /**
     * Built once, with this instance as its purchases listener, so every billing flow result comes
     * back to onPurchasesUpdated; the private setter blocks assignment from outside.
     */
    var billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases()
        .build()
        private set

    /**
     * Shared, mutable list: reloadPatronProducts clears and refills it, and ProductDetailsLoader
     * sets productDetails on its elements in place.
     */
    val products = ArrayList<Product>()
    /**
     * When false, onPurchasesUpdated drops every result, including cancellations, so
     * purchaseInProgress is not cleared by that path.
     */
    var updatesEnabled = true
    /**
     * Set by launchPurchaseFlow to refuse a second launch; cleared on canceled or failed billing
     * results and on a failed server call in handlePurchase.
     */
    var purchaseInProgress = false

    interface EventsListener {
        fun onPurchaseFlowFailed()
        fun onPurchaseStarted()
        fun onPurchaseResult(isSuccess: Boolean)
        fun onProductsLoaded()
    }

    /**
     * Every purchase in the list is handled on its own, so a list of two gives two server calls
     * and two onPurchaseStarted callbacks.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (!updatesEnabled) return

        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (Util.isDebug()) {
                    Log.d(TAG, "handlePurchase from onPurchasesUpdated")
                }
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            purchaseInProgress = false
        } else {
            purchaseInProgress = false
        }
    }

    /**
     * Only the first returned subscription is looked at, and only when it is PURCHASED; the
     * billing result code is ignored.
     */
    fun queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS) { _, purchases ->
            if (purchases.isNotEmpty() && purchases[0].purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (Util.isDebug()) {
                    Log.d(TAG, "handlePurchase from onPurchasesUpdated")
                }
                handlePurchase(purchases[0])
            }
        }
    }

    fun refreshProducts() {
        reloadPatronProducts()
    }

    /**
     * onProductsLoaded fires once with the emptied list and again after details load; if the
     * matrix value is null, the list stays empty and only the first callback fires.
     */
    private fun reloadPatronProducts() {
        products.clear()
        eventsListener?.onProductsLoaded()

        val billingMatrix = BillingMatrixManager.billingMatrix.value
        if (billingMatrix != null) {
            products.addAll(billingMatrix.patronProducts)
            queryProductDetails(products)
        }
    }

    /**
     * Runs the details query only after a successful setup, so a failed setup leaves
     * productDetails unset and the second onProductsLoaded never fires.
     */
    private class ProductDetailsLoader(private val products: ArrayList<Product>,
        private val subscriptionManager: SubscriptionManager
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                val productList = products.map { product ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(product.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }

                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

                // Details are matched to products by productId; a product with no returned details
                // keeps whatever productDetails it already had.
                subscriptionManager.billingClient.queryProductDetailsAsync(params) { _, productDetailsList ->
                    for (productDetails in productDetailsList) {
                        for (product in products) {
                            if (product.productId == productDetails.productId) {
                                product.productDetails = productDetails
                            }
                        }
                    }
                    subscriptionManager.eventsListener?.onProductsLoaded()
                }
            }
        }

        override fun onBillingServiceDisconnected() {}

    }

    /**
     * Each call opens a new connection with a new loader; the details query runs inside its setup
     * callback.
     */
    fun queryProductDetails(products: ArrayList<Product>) {
        billingClient.startConnection(ProductDetailsLoader(products, this))
    }

    /**
     * onPurchaseStarted fires at once, before the network call; the server call runs on IO and its
     * result is handled on Main.
     */
    private fun handlePurchase(purchase: Purchase) {
        eventsListener?.onPurchaseStarted()
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val body = UserRepository().buyCredit(purchase, true)
            CoroutineScope(Dispatchers.Main).launch {
                // A failure is either an unsuccessful response or a missing user; the error dialog
                // is shown only while the activity is at least STARTED, and the listeners are told
                // either way.
                if (!body.isSuccess || body.value == null) {
                    body.errorCode
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        AlertDialogFragment.showCustom(
                            activity.supportFragmentManager,
                            TranslatorHolder.translator("lv_purchase_err_ttl"),
                            TranslatorHolder.translator("lv_purchase_err_msg"),
                            arrayListOf(TranslatorHolder.translator("lv_purchase_err_ok"))
                        )
                    }

                    // Listeners get a false result first, then the flag is cleared, then
                    // onPurchaseFlowFailed is called.
                    eventsListener?.onPurchaseResult(false)
                    purchaseInProgress = false
                    eventsListener?.onPurchaseFlowFailed()
                    return@launch
                }

                // Only credit, patron status, viewer statuses and max record time are taken from
                // the server user; all other fields of the stored user stay as they are.
                val user: User = Util.getMyUser()
                val freshUser: User = body.value!!

                user.credit = freshUser.credit
                user.patronStatus = freshUser.patronStatus

                // previousExpire is set to the creation time of the new patron status.
                if (user.patronStatus != null) {
                    user.patronStatus.previousExpire = user.patronStatus.created
                }

                user.viewerStatuses = freshUser.viewerStatuses
                // patronId mirrors the patron status product id, or is null when there is no
                // patron status.
                user.viewerStatuses.patronId = user.patronStatus?.productId
                user.additional.maxRecordTimeAllowedSeconds = freshUser.additional.maxRecordTimeAllowedSeconds

                Util.setMyUser(user)

                // Acknowledgement suspends inside the main coroutine and happens only after the
                // updated user has been saved.
                acknowledgeSubscription(purchase)
                if (Util.isDebug()) {
                    Log.d(TAG, "Subscription success, showing popup")
                }

                val titleText: String =
                    AppModelManager.getInstance().getString("lv_become_patron_ttl")
                val messageText: String =
                    AppModelManager.getInstance().getString("lv_become_patron_text")
                val buttonText: String =
                    AppModelManager.getInstance().getString("lv_become_patron_act")
                AnimationQueue.enqueueTypedPopup(
                    AnimationPopupConfig.AnimationType.BUY_PATRON,
                    R.string.awesome_crown,
                    titleText, messageText, buttonText, activity, null, true
                )

                eventsListener?.onPurchaseResult(true)
                // Ending the connection here means a later queryProductDetails call must open a
                // new one.
                billingClient.endConnection()
            }
        }
    }

    /**
     * Acknowledges only purchases that are PURCHASED and not yet acknowledged, so calling it again
     * for the same purchase sends nothing.
     */
    private suspend fun acknowledgeSubscription(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            val ackPurchaseResult = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        }
    }

    /**
     * Existing subscriptions are checked first: if any exist, the PURCHASED ones go to
     * handlePurchase and no billing flow starts. Otherwise the product's first offer is used; for
     * example, a product with two offers is bought with the offer at index 0.
     */
    fun launchPurchaseFlow(product: Product) {
        if (purchaseInProgress) return
        purchaseInProgress = true

        val queryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val result = billingClient.queryPurchasesAsync(queryParams)
            val purchases = result.purchasesList

            if (purchases.isNotEmpty()) {
                purchases.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        handlePurchase(purchase)
                    }
                }
            } else {
                // If details have not loaded yet or the product has no subscription offers,
                // nothing is launched.
                val productDetails = product.productDetails ?: return@launch
                val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
                    ?: return@launch

                // The billing flow is started on the main thread, and its outcome arrives later in
                // onPurchasesUpdated.
                CoroutineScope(Dispatchers.Main).launch {
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()

                    val flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productDetailsParams))
                        .build()

                    billingClient.launchBillingFlow(activity, flowParams)
                }
            }
        }
    }
}
