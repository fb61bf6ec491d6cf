/*
 * Puts a user action behind an hCaptcha challenge and keeps a failure count and its time in
 * AppPreferences under "captchaFailures" and "captchaFailuresCalendar". verifyCaptcha checks the count,
 * and below five it attaches listeners and starts the challenge. A returned token goes to
 * onCaptchaToken, which checks it with the server through BaseRepository in an IO coroutine. It
 * calls CaptchaCallback.onSuccess only when the server answers true. Otherwise it shows an alert
 * whose dismissal finishes the activity.
 */
package app.live.broadcast

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.api.AppComponentHolder
import app.repositories.BaseRepository
import com.hcaptcha.sdk.HCaptcha
import com.hcaptcha.sdk.HCaptchaConfig
import com.hcaptcha.sdk.HCaptchaError
import com.hcaptcha.sdk.HCaptchaException
import com.hcaptcha.sdk.HCaptchaSize
import com.hcaptcha.sdk.HCaptchaTheme
import com.hcaptcha.sdk.HCaptchaTokenResponse
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

class HCaptchaManager {

    /**
     * Filled by the injection in init, so AppComponentHolder.component must be ready before
     * instance is first read.
     */
    @Inject
    lateinit var baseRepository: BaseRepository

    init {
        AppComponentHolder.component.inject(this)
    }

    fun verifyCaptcha(activity: AppCompatActivity, userId: String, callback: CaptchaCallback) {
        var failures = AppPreferences.getInstance().getInt("captchaFailures", 0)

        // After too many failures the counter is only reset once five minutes have passed
        if (failures >= 5) {
            // With failures at 5 last stamped at 10:00, a call at 10:03 compares against 09:58 and
            // stays blocked. A call at 10:06 compares against 10:01 and resets the count to 0.
            val failTime = AppPreferences.getInstance().getObject("captchaFailuresCalendar", Calendar::class.java)
            val minusFiveMinutes = Calendar.getInstance()
            minusFiveMinutes.add(Calendar.MINUTE, -5)
            if (failTime.before(minusFiveMinutes)) {
                AppPreferences.getInstance().setInt("captchaFailures", 0)
                failures = 0
            }
        }

        if (failures < 5) {
            val hCaptcha = HCaptcha.getClient(activity)
            // All three listeners are attached before verifyWithHCaptcha starts the challenge
            // below.
            hCaptcha
                    ?.addOnSuccessListener { hCaptchaTokenResponse -> onCaptchaToken(this, userId, callback, activity, hCaptchaTokenResponse) }
                    ?.addOnFailureListener { hCaptchaException -> onCaptchaError(activity, hCaptchaException) }
                    ?.addOnOpenListener { onCaptchaFailed(activity) }
            // A compact, dark, English challenge.
            val config = HCaptchaConfig.builder()
                    .siteKey("YOUR_HCAPTCHA_SITE_KEY")
                    .locale("en")
                    .size(HCaptchaSize.COMPACT)
                    .theme(HCaptchaTheme.DARK)
                    .build()
            hCaptcha.setup(config).verifyWithHCaptcha()
        } else {
            // Dismissing this alert finishes the activity.
            AlertDialogFragment.showCaptchaAlert(activity.supportFragmentManager, CaptchaLimitDismissListener(activity))
        }
    }

    // Every opened challenge counts against the failure limit
    private fun onCaptchaFailed(activity: AppCompatActivity) {
        // The count is read before it is incremented. Going from 4 to 5 blocks the next
        // verifyCaptcha for five minutes. At 5 or more the alert shows, but the count and time are
        // still updated, so each open restarts the five-minute window.
        val failures = AppPreferences.getInstance().getInt("captchaFailures", 0)

        if (failures >= 5) {
            AlertDialogFragment.showCaptchaAlert(activity.supportFragmentManager, FailureLimitDismissListener(activity))
        }

        AppPreferences.getInstance().setInt("captchaFailures", failures + 1)
        AppPreferences.getInstance().saveObject("captchaFailuresCalendar", Calendar.getInstance())
    }

    /**
     * onSuccess is called from the IO coroutine, so an implementation that touches views must move
     * to the main thread itself.
     */
    interface CaptchaCallback {
        fun onSuccess()
    }

    /**
     * This and the three listener classes below all finish the given activity on dismiss. They
     * differ only in which alert they are passed to.
     */
    private class CaptchaLimitDismissListener(activity: AppCompatActivity) : DismissListener {

        private val activity: AppCompatActivity = activity

        override fun onDismiss() {
            activity.finish()
        }

    }

    private class FailureLimitDismissListener(activity: AppCompatActivity) : DismissListener {

        private val activity: AppCompatActivity = activity

        override fun onDismiss() {
            activity.finish()
        }

    }

    private class RateLimitDismissListener(activity: AppCompatActivity) : DismissListener {

        private val activity: AppCompatActivity = activity

        override fun onDismiss() {
            activity.finish()
        }

    }

    private class CaptchaDismissListener(activity: AppCompatActivity) : DismissListener {

        private val activity: AppCompatActivity = activity

        override fun onDismiss() {
            activity.finish()
        }

    }

    companion object {
        /**
         * Created once when the companion is initialized, which also runs the injection.
         */
        @JvmStatic
        val instance = HCaptchaManager()

        private fun onCaptchaToken(
                hCaptchaManager: HCaptchaManager,
                userId: String,
                callback: CaptchaCallback,
                activity: AppCompatActivity,
                hCaptchaTokenResponse: HCaptchaTokenResponse?
        ) {
            // A null response or token returns without calling back or showing an alert.
            val responseToken = hCaptchaTokenResponse?.tokenResult ?: return

            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                // If verifyCaptcha gives null, no request runs and the result counts as a failure.
                val collector = hCaptchaManager.baseRepository.verifyCaptcha(
                        responseToken,
                        userId,
                        BaseServices.CaptchaVerificationType.HCaptcha.value
                )?.execute()

                // A null body leaves apiResponse null.
                val apiResponse: BaseServices.CaptchaResponse? = collector?.body()

                val success = apiResponse != null && collector != null && apiResponse.value

                // Success needs a body whose value is true. An exception thrown here goes to
                // UtilsV2.coroutineExceptionHandler, and then neither the callback nor the alert
                // happens.
                if (success) {
                    callback.onSuccess()
                } else {
                    AlertDialogFragment.showCaptchaAlert(activity.supportFragmentManager, CaptchaDismissListener(activity))
                }
            }
        }

        private fun onCaptchaError(activity: AppCompatActivity, hCaptchaException: HCaptchaException) {
            Log.e(
                    "hCaptcha exception",
                    hCaptchaException.message + hCaptchaException.hCaptchaError.message
            )
            // Only rate limiting shows an alert; other errors are just logged.
            if (hCaptchaException.hCaptchaError.errorId == HCaptchaError.RATE_LIMITED.errorId) {
                AlertDialogFragment.showCaptchaAlert(activity.supportFragmentManager, RateLimitDismissListener(activity))
            }
        }

    }

}
