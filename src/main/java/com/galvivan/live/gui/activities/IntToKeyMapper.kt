package com.galvivan.live.gui.activities

import app.live.broadcast.LiveLevelsConfigManager

/**
 * Turns a status number into its description by delegating to
 * LiveLevelsConfigManager.getStatusDescription.
 */
object IntToKeyMapper : Function1<Int, String> {
    override fun invoke(status: Int): String {
        return LiveLevelsConfigManager.getStatusDescription(status)
    }
}
