/*
 * The kinds of automated message a broadcaster can set, by the code that keys them in the user's
 * autoMessageBot map: sent to a new follower, to a gift sender, and to a caller.
 */
package enums

enum class AutoMessageType(val value: Int) {
    Follow(1),
    Gift(2),
    Call(3)
}
