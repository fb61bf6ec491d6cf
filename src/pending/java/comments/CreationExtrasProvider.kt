/*
 * Supplies creation extras: a non-null result from the optional function wins. Otherwise the owner
 * from l0_2.a supplies its default extras when it has a default factory. Failing that, and
 * whenever those extras are null, a_2.a_3.b is returned.
 */
package comments

import androidx.fragment.app.l0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import h1.a_2
import so.m_2

class CreationExtrasProvider(private val function: (() -> a_2?)?, private val owner: m_2) : () -> a_2 {
    override fun invoke(): a_2 {
        function?.invoke()?.let {
            return it
        }
        val viewModelOwner = l0_2.a(owner)
        return if (viewModelOwner is HasDefaultViewModelProviderFactory) {
            viewModelOwner.defaultViewModelCreationExtras ?: a_2.a_3.b
        } else a_2.a_3.b
    }
}
