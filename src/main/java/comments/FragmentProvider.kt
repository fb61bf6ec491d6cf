/*
 * Wraps one fragment as a no-argument function that always returns that same instance.
 */
package comments

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
