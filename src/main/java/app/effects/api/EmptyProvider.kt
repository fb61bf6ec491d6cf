/*
 * Declares a single getter whose nullable Void type admits no value but null.
 */
package app.effects.api

interface EmptyProvider {

    fun get(): Void?
}
