/*
 * Each invocation hands the component, the TokenProvider class, the stored Qualifier value and the
 * parameters lambda to the Koin scope of the component, and returns the result, which may be null.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.content.ComponentCallbacks
import token.provider.TokenProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class TokenProviderInjector(
    private val activity: ComponentCallbacks,
    private val tokenProvider: Qualifier,
    private val parameters: ParametersDefinition?
) : Function0<TokenProvider?> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TokenProvider? {
        return activity.getKoinScope().get(TokenProvider::class, tokenProvider, parameters)
    }
}
