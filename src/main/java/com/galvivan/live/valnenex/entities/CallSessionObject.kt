/*
 * Mutable holder pairing call minutes with a discount percentage, both zero by default.
 */
package com.galvivan.live.valnenex.entities

data class CallSessionObject(var minutes: Int = 0, var discountPercent: Int = 0)
