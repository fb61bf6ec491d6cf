/*
 * Picks the ViewModelProvider.Factory on each call. It uses the default factory of the owner from
 * l0_2.a when that owner implements HasDefaultViewModelProviderFactory and the factory is
 * non-null. Otherwise it uses the fragment's default factory.
 */
package comments

import androidx.fragment.app.Fragment
import androidx.fragment.app.l0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import so.m_2

class ViewModelFactoryProvider(private val fragment: Fragment, private val owner: m_2) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val viewModelOwner = l0_2.a(owner)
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
