/*
 * A public lambda that does nothing, for callers that need a () -> Unit.
 */
package live.player

public val emptyAction: () -> Unit = {} // "no operation" action
