/*
 * A function object usable wherever a (Group) -> Boolean is expected, such as filter.
 */
package com.galvivan.live.models

// Matches a group whose id equals the given id.
internal class GroupIdPredicateTwo(private val id:String) : Function1<Group, Boolean> {
    override fun invoke(it: Group): Boolean {
        return it.id == id
    }
}
