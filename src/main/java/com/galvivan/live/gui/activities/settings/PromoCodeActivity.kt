/*
 * Shows a promo code entry screen whose field reports a finished code through a listener, which
 * passes it to the user repository on a background coroutine. The repository is injected when the
 * activity is constructed, so it is ready before the listener can fire.
 */
package com.galvivan.live.gui.activities.settings

import android.os.Bundle
import com.galvivan.live.customviews.PromoCodeField
import com.galvivan.live.gui.activities.BaseActivity
import app.databinding.ActivityPromoCodeBinding
import app.api.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repositories.UserRepository

class PromoCodeActivity : BaseActivity() {

    lateinit var binding: ActivityPromoCodeBinding
    @Inject
    lateinit var  userRepository: UserRepository

    /**
     * Injection runs in the constructor, before onCreate, so userRepository is set before the
     * listener below is registered.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromoCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupHeader("promo_header", null, null)
        headerBackButton?.setOnClickListener{
            finish()
        }

        binding.promoCodeField.stateChangedListener = object : PromoCodeField.PromoCodeStateListener {
            override fun onPromoApplied(promo: String) {
                  // A new scope on Dispatchers.Default sends the request off the main thread, and
                  // any failure goes to exceptionHandler.
                  CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
                      userRepository.userInsertPromoCode(promoCode = promo).isSuccess
                  }
            }
        }
    }

}
