/*
 * Picks the ViewModelProvider.Factory on each call. It uses the default factory of the owner from
 * owner.value when that owner implements HasDefaultViewModelProviderFactory and the factory is
 * non-null. Otherwise it uses the fragment's default factory.
 */
package comments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.Lazy

class ViewModelFactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val viewModelOwner = owner.value
        if (viewModelOwner is HasDefaultViewModelProviderFactory) {
            val factory: ViewModelProvider.Factory? = viewModelOwner.defaultViewModelProviderFactory
            // A null factory falls through in the same way as an owner without a default factory.
            if (factory != null) {
                return factory
            }
        }

        // Fall back to the fragment's own default factory
        return fragment.defaultViewModelProviderFactory
    }
}
