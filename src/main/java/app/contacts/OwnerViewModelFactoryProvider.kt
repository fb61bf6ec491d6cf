/*
 * Resolves the ViewModel factory through a lazily obtained owner, with the fragment's default
 * factory as backup for owners lacking a default of their own.
 */
package app.contacts

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProvider(
    private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value runs the Lazy's initializer on the first call only.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    /// returns the defaultViewModelProviderFactory from the owner
        // if null,
        // -> returns the defaultViewModelProviderFactory from the fragment
            ?: fragment.defaultViewModelProviderFactory
    }
}
