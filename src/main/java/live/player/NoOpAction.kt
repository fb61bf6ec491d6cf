/*
 * A shared lambda that does nothing, for callers that need a () -> Unit.
 */
package live.player

internal val noOpAction: () -> Unit = {}
