/*
 * The groups list's click contract: a tap on a group hands its id to the listener.
 */
package adapters

class GroupsListAdapter private constructor() {
    interface OnItemClickListener {
        fun onItemClick(groupId: String)
    }
}
