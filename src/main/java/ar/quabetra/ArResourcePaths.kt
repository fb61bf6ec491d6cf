/*
 * Builds asset-relative effect and LUT paths under bnb-resources by appending the given name.
 */
package ar.quabetra

internal class ArResourcePaths {

    fun effectPath(effectName: String) = "bnb-resources/effects/$effectName"
    fun  lutPath(lut: String) = "bnb-resources/luts/$lut"

    companion object
}
