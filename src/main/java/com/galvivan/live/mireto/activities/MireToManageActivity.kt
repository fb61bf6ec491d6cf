package com.galvivan.live.mireto.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.api.AppComponentHolder
import app.databinding.MireToManageBinding
import app.feed.TrackingHelper
import app.live.broadcast.ShareLauncher
import app.repositories.MireToRepository
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mireto.dialogs.CommissionDialog
import mireto.manage.AgentManageFragment

class MireToManageActivity : BaseActivity() {
    var viewCache = mutableMapOf<Int, View>()
    lateinit var binding: MireToManageBinding
    /**
     * Read once when the activity is built; the commission flow changes this same object and
     * writes it back with setMyUser.
     */
    private val user: User = Util.getMyUser()
    @Inject
    lateinit var mireToRepository: MireToRepository
    private var dashboardFragment: AgentManageFragment? = null
    private val commissionJob = SupervisorJob()

    init {
        // Runs at construction, so mireToRepository is set before any click handler can read
        // the lateinit field.
        AppComponentHolder.getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MireToManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyLightStatusBar(binding.root, binding.header)

        binding.viewPager.adapter = DashboardPagerAdapter(supportFragmentManager)
        dashboardFragment = supportFragmentManager.fragments.filterIsInstance<AgentManageFragment>().firstOrNull()

        setupListeners()

        TrackingHelper.trackScreen("Special Agent Dashboard")
    }

    override fun onDestroy() {
        commissionJob.cancel()
        super.onDestroy()
    }

    private fun setupListeners() {
        binding.infoIcon.setOnClickListener { onProfileClick(it) }
        // The commission is cut to an integer: 12.7 shows "12", and a user without agentData shows
        // "0".
        binding.changeNum.text = if (user.agentData != null) user.agentData?.defaultCommission?.toInt().toString() else "0"

        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.changeCommissionBox.setOnClickListener { onCommissionClick(it) }
        binding.contactUs.setOnClickListener { onTransferClick(it) }
        binding.referTalents.setOnClickListener { onLinkClick(it) }
        binding.referTruffleCash.setOnClickListener { onHistoryClick(it) }
        binding.referIcon.setOnClickListener { onWithdrawClick(it) }
        binding.balanceBox.setOnClickListener { onCancelClick(it) }
        binding.goToFeed.setOnClickListener { onInfoClick(it) }
        binding.arrow.setOnClickListener { onDismissClick(it) }
    }

    private fun onProfileClick(view: View) {
        ActivityNavigator.instance.openTruffleCashSettings(this)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onCommissionClick(view: View) {
        // The dialog opens at the current default commission, or 0.0 when none is set.
        val dialog = CommissionDialog.create(
            user.agentData?.defaultCommission ?: 0.0,
            CommissionDialog.Companion.DialogType.ChangeCommission, null
        )
        dialog.listener = object : CommissionDialog.CommissionListener {
            override fun onCommissionConfirmed(selectedValue: Double, checkBoxChecked: Boolean) {
                // The label and cached user change before the request, so after a failed request
                // they still hold the new value while the error dialog is shown.
                binding.changeNum.text = selectedValue.toInt().toString()
                dialog.dismissAllowingStateLoss()
                user.agentData?.defaultCommission = selectedValue
                Util.setMyUser(user)
                CoroutineScope(Dispatchers.Default + exceptionHandler + commissionJob).launch {
                    // The checkbox state is sent inverted: a checked box passes false.
                    val result = mireToRepository.setTalentCommission(
                        selectedValue, Util.getMyPhoneNumber(), !checkBoxChecked
                    )

                    withContext(Dispatchers.Main) {
                        if (result != null && result.isSuccess) {
                            // Does nothing if the pager has not yet created its page and
                            // dashboardFragment is still null.
                            dashboardFragment?.reload()
                        } else {
                            AlertDialogFragment.Builder.showNetworkError(supportFragmentManager)
                        }
                    }
                }
            }
        }
        dialog.showIfAbsent(supportFragmentManager)
    }

    private fun onTransferClick(view: View) {
        ActivityNavigator.instance.openSupportChat(this)
    }

    private fun onLinkClick(view: View) {
        // The agent dialog opens only when the user has agent data with a link.
        if (user.agentData?.link != null) ShareLauncher.showAgentDialog(supportFragmentManager)
    }

    private fun onHistoryClick(view: View) {
        ShareLauncher.showInviteDialog(supportFragmentManager)
    }

    private fun onWithdrawClick(view: View) {
        ActivityNavigator.instance.openTruffleCashProgram(this)
    }

    private fun onCancelClick(view: View) {
        // When opened with fromScreen "redeem", this returns to the previous screen instead of
        // opening get-paid.
        if (intent.getStringExtra("fromScreen") == "redeem") {
            onBackPressed()
        } else {
            ActivityNavigator.instance.openGetPaid(this)
        }
    }

    private fun onInfoClick(view: View) {
        ActivityNavigator.instance.openAboutBalance(this)
    }

    private fun onDismissClick(view: View) {
        ActivityNavigator.instance.openAboutBalance(this)
    }

    // Behavior 1: only the current fragment is resumed
    inner class DashboardPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {
        /**
         * The pager always holds a single page.
         */
        override fun getCount(): Int {
            return 1
        }

        override fun getItem(position: Int): Fragment {
            // Each call builds a new fragment and replaces the stored reference, so reload always
            // targets the most recently created one.
            dashboardFragment = AgentManageFragment()
            return dashboardFragment!!
        }
    }
}
