/*
 * Returns the host activity's ViewModelStore at call time; requireActivity throws if the fragment
 * is not attached.
 */
package app.contacts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
