/*
 * Lets the user pick reasons and type free text, then asks the server to delete the account.
 * Tapping a reason in the list toggles its Int in selectedReasons. The submit button sends those
 * Ints and the trimmed free text through ServerApi.deleteAccount while a progress bar shows. The
 * visible progress bar also acts as the busy flag, so onBackPressed ignores back, close and cancel
 * while it is shown. A success reply resets local user data, starts MainActivity, tracks the
 * deletion and finishes this screen; any other outcome hides the progress bar and shows a network
 * error.
 */
package com.galvivan.live.gui.activities.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.UiThread
import androidx.recyclerview.widget.LinearLayoutManager
import app.live.adapters.DeleteReasonAdapter
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import cz.msebera.android.httpclient.Header
import app.databinding.SettingsDeleteAccountBinding
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import org.json.JSONObject
import app.ads.translate

class SettingsDeleteAccountActivity : BaseActivity() {

    /**
     * Ints reported by the adapter for the reasons currently ticked, kept in tap order; they are
     * sent to the server unchanged and mapped to translation keys for tracking.
     */
    private val selectedReasons = ArrayList<Int>()
    private lateinit var binding: SettingsDeleteAccountBinding

    @UiThread
    private fun onCloseClick(view: View) {
        handleCloseClick(view)
    }

    @UiThread
    private fun onBackClick(view: View) {
        handleBackClick(view)
    }

    @UiThread
    private fun onSubmitClick(view: View) {
        handleSubmitClick(view)
    }

    @UiThread
    private fun onKeyboardVisibilityChanged(opened: Boolean) {
        // Only a closing keyboard matters here: focus moves to the root view, away from the
        // free-text field, and an opening keyboard does nothing.
        if (!opened && !opened) {
            binding.root.requestFocus()
        }
    }

    /**
     * Close and back both go through onBackPressed, so both are ignored while a delete request is
     * pending.
     */
    @UiThread
    private fun handleCloseClick(view: View?) {
        onBackPressed()
    }


    @UiThread
    private fun handleBackClick(view: View?) {
        onBackPressed()
    }

    @UiThread
    private fun handleSubmitClick(view: View?) {
        submitDeleteAccount()
    }

    @UiThread
    private fun setupReasonsList() {
        binding.recycler.layoutManager = LinearLayoutManager(this)
        val adapter = DeleteReasonAdapter(DeleteReason.values())
        adapter.listener = object : DeleteReasonAdapter.ReasonListener {
            override fun onReasonSelected(item: Int) {
                // Each tap toggles the value: tapping 3 adds it and tapping 3 again removes it, so
                // a reason is never held twice.
                if (selectedReasons.contains(item)) {
                    // Boxing the value makes remove drop the element equal to item instead of the
                    // element at that position.
                    selectedReasons.remove(Integer.valueOf(item))
                } else {
                    selectedReasons.add(item)
                }
            }
        }
        binding.recycler.adapter = adapter
    }

    @UiThread
    private fun submitDeleteAccount() {
        // Shown before the request starts; this visibility is what blocks back navigation until a
        // reply hides it or the screen finishes.
        binding.progressBar.visibility = View.VISIBLE
        ServerApi.deleteAccount(
            binding.freeText.text.toString().trim(),
            selectedReasons,
            object : JsonResponseHandler(this, false) {
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    throwable: Throwable?,
                    errorResponse: JSONObject?
                ) {
                    super.onFailure(statusCode, headers, throwable, errorResponse)
                    binding.progressBar.visibility = View.GONE
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }

                override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                    super.onSuccess(statusCode, headers, json)
                    try {
                        // Only an explicit true counts as success; a missing field reads as false
                        // and falls to the error branch.
                        if (json.optBoolean("isSuccess")) {

                            // Runs before the navigation below, so the reset is done by the time
                            // MainActivity is launched.
                            Util.resetUserData(this@SettingsDeleteAccountActivity, true)

                            val intent =
                                Intent(this@SettingsDeleteAccountActivity, MainActivity::class.java)
                            // NEW_TASK with CLEAR_TASK drops every earlier screen from the back
                            // stack, so MainActivity becomes the only screen in the task.
                            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ActivityNavigator.instance.startActivitySafe(this@SettingsDeleteAccountActivity, intent)

                            // Each selected Int becomes a translation key, so 88 becomes
                            // "delete_reason_88". The free text is read from the field again,
                            // which still works because finish() runs afterwards.
                            TrackingUtils.trackDeleteAccountEvent(
                                    ArrayList(selectedReasons.map { translate("delete_reason_$it") }),
                                    binding.freeText.text.toString().trim()
                            )
                            finish()
                        } else {
                            binding.progressBar.visibility = View.GONE
                            AlertDialogFragment.showNetworkError(supportFragmentManager)
                        }
                    } catch (e: Exception) {
                        if (Util.isDebug()) e.printStackTrace()

                        binding.progressBar.visibility = View.GONE
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                    }
                }
            }
        )
    }

    override fun onBackPressed() {
        if (binding.progressBar.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated first, because setupReasonsList and every listener below
        // reach their views through it.
        binding = SettingsDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyLightStatusBar(binding.root, binding.header)
        setupReasonsList()

        val changeHelper = KeyboardChangeHelper()
        changeHelper.setKeyboardChangeListener(binding.root) { opened: Boolean ->
            onKeyboardVisibilityChanged(opened)
        }

        binding.cancel.setOnClickListener { view: View -> this@SettingsDeleteAccountActivity.onCloseClick(view) }
        binding.backButton.setOnClickListener { view: View -> this@SettingsDeleteAccountActivity.onBackClick(view) }
        binding.deleteAccount.setOnClickListener { view: View -> this@SettingsDeleteAccountActivity.onSubmitClick(view) }
    }


    /**
     * Reasons offered in the list; each carries a numeric value, with SOMETHING_ELSE at 88 rather
     * than following on from 7.
     */
    enum class DeleteReason constructor(val value: Int) {

        ANOTHER_ACCOUNT(1),
        DIDNT_LIKE_CONTENT(2),
        CONCERNED_ABOUT_PRIVACY(3),
        INTERFACE_TOO_MESSY(4),
        DIDNT_FIND_SUCCESS_AS_TALENT(5),
        TECHNICAL_ISSUES(6),
        TOO_MANY_NOTIFICATIONS(7),
        SOMETHING_ELSE(88);

        companion object {

            private val map: Map<Int, DeleteReason> = values().associateBy(DeleteReason::value)
        }
    }
}
