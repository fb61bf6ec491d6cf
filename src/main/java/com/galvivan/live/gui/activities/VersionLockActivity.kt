/*
 * Shows a full screen whose single button calls ActivityExtentions.openPlayStore, with the back
 * key overridden to do nothing.
 */
package com.galvivan.live.gui.activities

import android.os.Bundle
import com.galvivan.live.util.extensions.ActivityExtentions
import app.databinding.VersionLockBinding

class VersionLockActivity : BaseActivity() {
    private lateinit var binding: VersionLockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VersionLockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The activity stays open after the Play Store is launched, since finish is never called
        // here.
        binding.updateButton.setOnClickListener {
            with(ActivityExtentions) { openPlayStore() }
        }
    }

    // Back navigation is disabled while the version lock is shown
    override fun onBackPressed() {}
}
