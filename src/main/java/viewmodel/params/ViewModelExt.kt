/*
 * Chooses the ViewModel factory for the given parameters: StateViewModelFactory when both a registry owner and a
 * state supplier are present, otherwise ViewModelFactory.
 */
package viewmodel.params

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.factory.StateViewModelFactory
import viewmodel.factory.ViewModelFactory
import org.koin.core.scope.Scope

fun <T : ViewModel> Scope.createViewModel(viewModelParameters: ViewModelParameters<T>): ViewModelProvider.Factory {
    return if (viewModelParameters.registryOwner != null && viewModelParameters.state != null) {
        StateViewModelFactory(this, viewModelParameters)
    } else {
        ViewModelFactory(this, viewModelParameters)
    }
}
