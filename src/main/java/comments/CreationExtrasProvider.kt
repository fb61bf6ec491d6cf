/*
 * Supplies creation extras: a non-null result from the optional function wins. Otherwise the owner
 * from owner.value supplies its default extras when it has a default factory. Failing that, and
 * whenever those extras are null, CreationExtras.Empty is returned.
 */
package comments

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProvider(private val function: (() -> CreationExtras?)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        function?.invoke()?.let {
            return it
        }
        val viewModelOwner = owner.value
        return if (viewModelOwner is HasDefaultViewModelProviderFactory) {
            viewModelOwner.defaultViewModelCreationExtras ?: CreationExtras.Empty
        } else CreationExtras.Empty
    }
}
