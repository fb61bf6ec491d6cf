/*
 * What a backend handler shows while its call runs; JsonResponseHandler shows a progress dialog
 * for PROGRESS_DIALOG.
 */
package com.galvivan.live.util

enum class DialogsTrigger {
    PROGRESS_DIALOG
}
