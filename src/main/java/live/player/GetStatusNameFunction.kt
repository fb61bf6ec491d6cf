/*
 * Wraps LivePagerFragment.getStatusName as an (Int) -> String value; invoke delegates to apply.
 */
package live.player

internal class GetStatusNameFunction(private val receiver: LivePagerFragment) : (Int) -> String {
    fun apply(p0: Int): String {
        return receiver.getStatusLabel(p0)
    }

    override fun invoke(p1: Int): String {
        return apply(p1)
    }
}
