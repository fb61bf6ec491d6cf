/*
 * Listing categories, each with a fixed integer code; the codes skip from 6 to 10 and from 11 to
 * 16.
 */
package app.live.filters

enum class ListingType(val value: Int) {
    None(0),
    Live(1),
    Recorded(2),
    Profile(3),
    Chat(4),
    Group(5),
    Wheel(6),
    VideoChat(10),
    AudioChat(11),
    ChatPackage(16),
    ChatPackagePPM(17);
}
