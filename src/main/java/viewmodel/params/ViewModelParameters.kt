package viewmodel.params

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Parameters for ViewModel creation
 *
 * @param state - saved state
 * @param registryOwner - registry owner, needed together with [state] for the saved-state factory
 */
class ViewModelParameters<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier?,
    val state: (() -> Bundle?)?,
    val parameters: (() -> ParametersHolder)?,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val registryOwner: SavedStateRegistryOwner?
)
