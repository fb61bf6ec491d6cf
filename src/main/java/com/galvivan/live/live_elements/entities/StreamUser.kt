/*
 * Pairs a LiveUser with a running credits total and a welcome flag.
 */
package com.galvivan.live.live_elements.entities

class StreamUser(
    var liveUser: LiveUser,
    var totalCreditsSent: Double = 0.0,
    var showedWelcomeBot: Boolean = false
)
