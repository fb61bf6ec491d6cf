/*
 * Wraps an activity as a Function0 that returns that activity's default ViewModelProvider.Factory,
 * read fresh on every call rather than at construction.
 */
package com.galvivan.live.gui.activities.broadcast

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
