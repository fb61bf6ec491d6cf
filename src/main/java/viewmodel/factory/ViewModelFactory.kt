/*
 * Makes the requested ViewModel by resolving it in the Koin scope, with the parameters' qualifier
 * and definition parameters.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope
import viewmodel.params.ViewModelParameters

class ViewModelFactory<T : ViewModel>(
    private val scope: Scope,
    private val parameters: ViewModelParameters<T>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
        scope.get<T>(parameters.clazz, parameters.qualifier, parameters.parameters) as VM
}
