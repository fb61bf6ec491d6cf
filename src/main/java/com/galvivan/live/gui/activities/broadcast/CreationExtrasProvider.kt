/*
 * Supplies CreationExtras on demand: the given function's result is used when non-null, and a null
 * function or a null result falls back to the activity's default creation extras.
 */
package com.galvivan.live.gui.activities.broadcast

import androidx.activity.ComponentActivity

import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class CreationExtrasProvider(
    private val function: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        function?.invoke() ?: activity.defaultViewModelCreationExtras
}
