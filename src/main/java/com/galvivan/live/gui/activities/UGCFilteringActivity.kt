/*
 * Shows a settings screen whose single switch reads and writes the stored boolean
 * "incidental_sexual_content_approved" through AppPreferences, saving each toggle immediately.
 */
package com.galvivan.live.gui.activities

import app.databinding.UgcFilteringBinding
import app.live.broadcast.AppPreferences

class UGCFilteringActivity : com.galvivan.live.gui.activities.BaseActivity() {
    lateinit var binding: UgcFilteringBinding

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UgcFilteringBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The checked state is set before the listener is attached, so loading the stored value
        // does not trigger a redundant write.
        binding.ugcFilteringSwitch.isChecked = AppPreferences.getInstance().getBoolean("incidental_sexual_content_approved")
        binding.ugcFilteringSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.getInstance().setBoolean("incidental_sexual_content_approved", isChecked)
        }
    }
}
