/*
 * Shows an in-live call button that sits collapsed as a phone icon with a price tag and expands to
 * show text and an action button that starts a paid call. setParams stores the call settings and
 * user, then on the main thread fills in the price, wires the action button and shows or hides the
 * root view. onVisibilityChanged records whether the host wants the button hidden, and setParams
 * respects that flag. The phone button toggles between the two states with a constraint animation.
 * The binding must be inflated before setParams, onVisibilityChanged or setExpanded run, or the
 * lateinit access throws.
 */
package com.galvivan.live.live_elements.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.CallSettings
import com.galvivan.live.live_elements.entities.LiveUser
import app.databinding.InLiveCallButtonBinding
import app.api.AppComponentHolder
import dialogs2.LiveCallDialog
import app.ads.InLiveCallHelper
import app.ads.TranslatorHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repositories.ChatRepository
import app.repositories.UserRepository

class InLIveCallInnerButtonFragment : Fragment() {

    lateinit var binding: InLiveCallButtonBinding
    /**
     * Remembers the last hide request from onVisibilityChanged, so a later setParams won't reveal
     * a button the host has hidden.
     */
    private var hidden = false
    private var callSettings: CallSettings? = null
    private var liveUser: LiveUser? = null

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var chatRepository: ChatRepository

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Injection runs at construction, so both repositories are set before any lifecycle callback
     * or call start.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    fun setParams(callSettings: CallSettings?, liveUser: LiveUser?) {
        this.callSettings = callSettings
        this.liveUser = liveUser

        CoroutineScope(Dispatchers.Main).launch {
            // Null or disabled settings always hide the root, whatever the hidden flag says.
            if (callSettings != null && callSettings.enabled) {

                updatePrice(callSettings.price.toInt())
                setupButton()
                if (!hidden) {
                    binding.root.visibility = View.VISIBLE
                }
                Log.d("InLiveCallInnerButtonFragment", "setParams: ${callSettings.price}")
            } else {
                binding.root.visibility = View.GONE
                Log.d("InLiveCallInnerButtonFragment", "setParams: turning off")
            }
        }
    }

    fun onVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            hidden = false
            // Showing only takes effect when enabled settings exist, but hiding always applies at
            // once.
            if (callSettings != null && callSettings!!.enabled) {
                binding.root.visibility = View.VISIBLE
            }
        } else {
            hidden = true
            binding.root.visibility = View.GONE
        }
    }


    fun setExpanded(isOpen: Boolean) {
        if (isOpen) {
            // If a LiveCallDialog is already attached under its class-name tag, the button stays
            // collapsed.
            val isDialogShowing = requireActivity().supportFragmentManager.findFragmentByTag(LiveCallDialog::class.java.name)
            if (isDialogShowing != null) return
            val set = ConstraintSet()
            set.clone(binding.root)
            // Expanded layout pins the phone button from the parent start to the start of the
            // text, so it sits left of the text.
            set.connect(binding.phoneButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(binding.phoneButton.id, ConstraintSet.END, binding.innerText.id, ConstraintSet.START)
            set.applyTo(binding.root)
            // ChangeBounds animates the resulting position changes of the children over 200 ms.
            TransitionManager.beginDelayedTransition(binding.root, ChangeBounds().setDuration(200))

            binding.innerText.visibility = View.VISIBLE
            binding.actionButton.visibility = View.VISIBLE
            binding.priceTag.visibility = View.INVISIBLE
            binding.root.setBackgroundResource(R.drawable.in_call_button_bg)
        } else {
            val set = ConstraintSet()
            set.clone(binding.root)
            // Collapsed layout pins the button to the parent end and clears its start link, so it
            // hugs the right edge.
            set.connect(binding.phoneButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.clear(binding.phoneButton.id, ConstraintSet.START)
            set.applyTo(binding.root)
            TransitionManager.beginDelayedTransition(binding.root, ChangeBounds().setDuration(200))

            binding.innerText.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
            binding.priceTag.visibility = View.VISIBLE
            // A resource id of 0 removes the background drawn in the expanded state.
            binding.root.setBackgroundResource(0)
        }
    }

    private fun updatePrice(price: Int) {
        binding.priceTag.text = price.toString()
        // The translated template has every "<$num$>" replaced by the price, so a price of 50 puts
        // "50" where the placeholder stood.
        binding.actionButton.text =
            TranslatorHolder.getTranslator()
                .invoke("inner_call_action_btn_text").replace(
                "<\$num\$>",
                price.toString()
            )
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InLiveCallButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear any cached references
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.phoneButton.setOnClickListener { view ->
            toggleExpanded()
        }
    }

    private fun toggleExpanded() {
        // GONE text means collapsed, so the click expands. Any other visibility, INVISIBLE
        // included, collapses.
        setExpanded(binding.innerText.visibility == View.GONE)
    }

    private fun startCall() {
        // Without both settings and user, a tap does nothing and the button stays expanded.
        if (callSettings == null || liveUser == null) return
        InLiveCallHelper.initiateInLiveCall(
            callSettings!!,
            liveUser!!,
            chatRepository,
            userRepository,
            requireActivity() as AppCompatActivity
        )
        // The button collapses once the call has been handed to the helper.
        setExpanded(false)
    }

    private fun setupButton() {
        // Each enabled setParams call replaces the listener rather than adding another.
        binding.actionButton.setOnClickListener { startCall() }
    }

    /**
     * Expanded state is read from the same text view that toggleExpanded checks, so both agree.
     */
    fun isExpanded() = binding.innerText.visibility == View.VISIBLE

}
