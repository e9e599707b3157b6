/*
 * Commands a Moxy presenter sends to the camera screen: photo, error, preview and map actions run
 * once, while progress, title, viewfinder and back-blocking keep their latest value for views that
 * attach later.
 */
package io.zendaro.client.ui.photo

import java.io.File

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface CameraView : MvpView {

    @OneExecution
    fun takePhoto()

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun openPhotoPreview(photoFile: File)

    @AddToEndSingle
    fun setProgressVisible(progressVisible: Boolean)

    @AddToEndSingle
    fun setTitle(resId: Int)

    @AddToEndSingle
    fun setViewFinder()

    @AddToEndSingle
    fun backNavigationBlocked(blocked: Boolean)

    @OneExecution
    fun openMap()

}
