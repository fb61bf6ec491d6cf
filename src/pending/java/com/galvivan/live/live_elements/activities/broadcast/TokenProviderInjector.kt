/*
 * Each invocation hands the component, the TokenProvider class, the stored a_2 value and the
 * parameters lambda to ht.a_2, and returns the result, which may be null.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.content.ComponentCallbacks
import token.provider.TokenProvider
import yt.a_2

class TokenProviderInjector(
    private val activity: ComponentCallbacks,
    private val tokenProvider: a_2,
    private val parameters: () -> Any?
) : Function0<TokenProvider?> {
    override fun invoke(): TokenProvider? {
        return ht.a_2.a(activity).c(TokenProvider::class, tokenProvider, parameters)
    }
}
