/*
 * A screen that shows the go-live button; it is told when a video upload starts or ends so the
 * button can follow the upload state.
 */
package com.galvivan.live.interfaces

interface GoLiveButtonContainer {
    fun onAction()
}
