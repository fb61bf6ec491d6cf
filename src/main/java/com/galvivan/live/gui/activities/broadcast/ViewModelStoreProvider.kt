/*
 * Wraps an activity as a Function0 that returns its ViewModelStore, looked up each time it is
 * invoked.
 */
package com.galvivan.live.gui.activities.broadcast

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
