/*
 * Forwards each invoke to the wrapped function, so the owner is resolved anew per call.
 */
package app.contacts

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val function: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return function.invoke()
    }
}
