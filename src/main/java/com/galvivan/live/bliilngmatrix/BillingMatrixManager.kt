/*
 * Keeps one shared billing matrix in LiveData. It fetches the matrix on a background coroutine and
 * answers product and chat-package lookups from the last value posted. initBillingMatrix or
 * updateBillingMatrix must run first, and until the posted value reaches LiveData every lookup
 * returns null. logout posts null, so the next initBillingMatrix fetches the matrix again.
 */
package com.galvivan.live.bliilngmatrix

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.repositories.BaseRepository
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BillingMatrixManager {
    const val BILLING_MATRIX_UPDATED = "billing_matrix_updated"
    const val PPM_PRODUCT_ID = "PPM"

    /**
     * This is null until the first successful fetch and again after logout. The lookups below read
     * the latest posted value.
     */
    var billingMatrix = MutableLiveData<BillingMatrix>()

    fun getProductWithId(productId: String?): Product? {
        return if (productId != null && billingMatrix.value != null) {
            return billingMatrix.value?.products?.firstOrNull {
                it.productId == productId
            }
        } else null
    }

    fun getChatPackageWithId(packageId: String?): ChatPackage? {
        return if (packageId != null && billingMatrix.value != null) {
            return billingMatrix.value?.chatPackages?.firstOrNull {
                it.productId == packageId
            }
        } else null
    }

    /**
     * Returns the first special-offer product whose expiration is still in the future. A special
     * offer with no expiration is skipped.
     */
    fun getSpecialOfferProduct(): Product? {
        return billingMatrix.value?.products?.firstOrNull {
            it.isSpecialOffer && it.expiration != null && it.expiration!!.timeInMillis > System.currentTimeMillis()
        }
    }

    fun initBillingMatrix() {
        if (billingMatrix.value == null) {
            updateBillingMatrix()
        }
    }

    /**
     * Returns true when exactly one of the two groups is null, or when both exist with different
     * names. Two nulls compare equal, and the result is false when there is no current user.
     */
    fun isBillingMatrixGroupDifferent(billingMatrixGroup: User.BillingMatrixGroup?): Boolean {
        val currentUser = Util.getMyUser() ?: return false

        return if ((currentUser.billingMatrixGroup == null && billingMatrixGroup != null) || (currentUser.billingMatrixGroup != null && billingMatrixGroup == null)) true else currentUser.billingMatrixGroup?.name != billingMatrixGroup?.name
    }

    fun logout() {
        billingMatrix.postValue(null)
    }

    /**
     * A failed response or a null value leaves the current matrix unchanged. Chat packages are
     * sorted by seq in ascending order before posting, so seq values 3, 1, 2 become 1, 2, 3.
     */
    fun updateBillingMatrix() {
        CoroutineScope(Dispatchers.IO
                .plus(UtilsV2.coroutineExceptionHandler))
                .launch {
                    val response = BaseRepository().getBillingMatrix()
                    if (response.isSuccess) {
                        Log.d("BillingMatrixManager", "updateBillingMatrix: success")
                        val billingMatrix = response.value
                        if (billingMatrix != null) {
                            if (billingMatrix.chatPackages.size > 1) {
                                billingMatrix.chatPackages.sortBy { it.seq }
                            }
                            this@BillingMatrixManager.billingMatrix.postValue(billingMatrix)
                        }
                    }
                }
    }
}
