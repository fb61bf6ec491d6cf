/*
 * Pairs an integer minimum and maximum, both defaulting to zero.
 */
package com.galvivan.live.models.appmodel

class MinMaxObject (var min: Int = 0, var max: Int = 0)
