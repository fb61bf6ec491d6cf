/*
 * Returns the viewModelStore of whatever l0_2.a yields for owner, looked up afresh on each call.
 */
package comments

import androidx.fragment.app.l0_2
import androidx.lifecycle.ViewModelStore
import so.m_2

class ViewModelStoreProvider(private val owner: m_2) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return l0_2.a(owner).viewModelStore 
    }
}
