/*
 * Saved-state variant of ViewModelFactory: the ViewModel is resolved in the Koin scope with the
 * SavedStateHandle of its registry owner added to the definition parameters.
 */
package viewmodel.factory

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import viewmodel.params.ViewModelParameters

class StateViewModelFactory<T : ViewModel>(
    private val scope: Scope,
    private val parameters: ViewModelParameters<T>
) : AbstractSavedStateViewModelFactory(parameters.registryOwner!!, parameters.state?.invoke()) {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM =
        scope.get<T>(parameters.clazz, parameters.qualifier) {
            val given = parameters.parameters?.invoke()?.values.orEmpty()
            parametersOf(*(given + handle).toTypedArray())
        } as VM
}
