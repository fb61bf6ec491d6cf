/*
 * Wraps LivePagerFragment.getStatusName as an (Int) -> String value; invoke delegates to apply.
 */
package live.player

internal class GetStatusNameFunction(private val receiver: LivePagerFragment) : (Int) -> String {
    fun apply(status: Int): String {
        return receiver.getStatusLabel(status)
    }

    override fun invoke(status: Int): String {
        return apply(status)
    }
}
