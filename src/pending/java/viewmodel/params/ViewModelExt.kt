/*
 * Chooses the ViewModel factory for the given parameters: s0_2 when both a registry owner and a
 * state supplier are present, otherwise ViewModelFactory.
 */
package viewmodel.params

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.s0_2
import viewmodel.factory.ViewModelFactory

fun <T : ViewModel> au.a_2.createViewModel(viewModelParameters: ViewModelParameters<T>): ViewModelProvider.Factory {
    return if (viewModelParameters.registryOwner != null && viewModelParameters.state != null) {
        s0_2(this, viewModelParameters)
    } else {
        ViewModelFactory(this, viewModelParameters)
    }
}
