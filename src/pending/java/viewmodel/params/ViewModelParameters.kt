package viewmodel.params

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * Parameters for ViewModel creation
 *
 * @param state - saved state
 * @param registryOwner - registry owner, needed together with [state] for the saved-state factory
 */
class ViewModelParameters<T : Any>(
    val clazz: KClass<T>,
    val qualifier: yt.a_2?,
    val state: (() -> Bundle?)?,
    val parameters: (() -> xt.a_2)?,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val registryOwner: v3.e_2?
)
