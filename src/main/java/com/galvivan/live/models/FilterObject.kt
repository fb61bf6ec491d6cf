/*
 * Pairs a filter type with params, and two filters are equal by type only.
 */
package com.galvivan.live.models

import com.google.gson.JsonArray

class FilterObject (
    var type: String? = null,
    var params: JsonArray? = null
) {

    override fun equals(other: Any?): Boolean {
        // A null type makes equals false, even against itself.
        if(type != null){
            return type.equals((other as? FilterObject)?.type)
        }
        return false
    }

    override fun hashCode(): Int {
        return type?.hashCode() ?: 0
    }
}
