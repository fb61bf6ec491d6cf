/*
 * Thrown when the device lacks the free space to unpack a downloaded effect archive.
 */
package app.effects

class NotEnoughSpaceException : Exception("Not enough free space for the effect")
