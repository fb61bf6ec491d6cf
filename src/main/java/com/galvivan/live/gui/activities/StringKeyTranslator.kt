package com.galvivan.live.gui.activities

import app.live.broadcast.AppModelManager

/**
 * Looks up the text for a string key through the shared AppModelManager instance.
 */
object StringKeyTranslator : Function1<String, String> {
    override fun invoke(key: String): String {
        return AppModelManager.getInstance().getString(key)
    }
}
