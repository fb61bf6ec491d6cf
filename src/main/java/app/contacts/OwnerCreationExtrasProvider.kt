/*
 * Chooses CreationExtras in fallback order: the supplied function's result, then the owner's
 * default extras, then CreationExtras.Empty.
 */
package app.contacts

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val function: Function0<CreationExtras>?, private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (function != null) {
            val extras = function.invoke()
            if (extras != null) return extras
        }
        // The lazy owner is resolved only when no function result was used.
        // Owners without HasDefaultViewModelProviderFactory get CreationExtras.Empty.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty

    }
}
