/*
 * Turns the preview screen's reset and upload clicks into navigation, error messages and progress
 * state. An upload click reads the photo's MIME type and sends the photo by the route for the flow
 * type. It then removes temp files and shares one replayed result stream. Navigation, error and
 * progress subscribers all read that shared stream.
 */
package io.zendaro.client.ui.photo

import android.net.Uri
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.ReportIssueRepo
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.ReportIssuePhotoManager
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import java.io.File
import moxy.InjectViewState

@InjectViewState
class PhotoPreviewPresenter(
  private val flowType: PhotoFlowType,
  private val photoFile: File,
  private val rideManager: RideManager,
  private val reportIssueRepo: ReportIssueRepo,
  private val reportIssuePhotoManager: ReportIssuePhotoManager,
  private val analytics: Analytics,
  private val resourceProvider: ResourceProvider,
  private val appSchedulers: AppSchedulers
) : BasePresenter<PhotoPreviewView>() {

  /**
   * The view pushes clicks into these relays, and several chains below subscribe to each one. A
   * PublishRelay does not replay, so clicks made before onFirstViewAttach subscribes are lost.
   */
  val uploadClicks = PublishRelay.create<Unit>()
  val resetClicks = PublishRelay.create<Unit>()

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    AppLog.logDebug("[PhotoPreview] Opened ($flowType)")
    // Logs the close when the presenter's disposables are disposed, pairing it with the open log
    // above.
    Disposable.fromAction { AppLog.logDebug("[PhotoPreview] Closed ($flowType)") }
        .addTo(disposables)

    resetClicks.subscribe {
      AppLog.logDebug("[PhotoPreview] Click 'Reset' button")
    }.addTo(disposables)

    uploadClicks.subscribe {
      AppLog.logDebug("[PhotoPreview] Click 'Upload' button")
    }.addTo(disposables)

    resetClicks.subscribe { viewState.goBack() }.addTo(disposables)

    // switchMapSingle and switchMap drop the MIME lookup or upload still in flight when a new
    // upload click arrives.
    val uploadResult: Observable<OpResult<Any>> = uploadClicks
        .switchMapSingle { resourceProvider.readMimeType(Uri.fromFile(photoFile), "image/jpeg") }
        .switchMap { mimeType ->

          AppLog.logDebug(
              "Uploading photo to server (${String.format("%.3f", photoFile.length() / 1_048_576f)} MiB)")
          when (flowType) {
            PhotoFlowType.RideFinish -> rideManager.sendPostRidePhoto(photoFile, mimeType)
            PhotoFlowType.RidePause -> rideManager.pauseRide(photoFile, mimeType)
            PhotoFlowType.IssueReport -> {
              reportIssueRepo.uploadPhoto(photoFile, mimeType)
                  .doOnNext { if (it is OpResult.Success) reportIssuePhotoManager.addPhoto(it.value) }
                  .map { result ->
                    when (result) {
                      is OpResult.Failure -> OpResult.Failure<Unit>(result.retryable)
                      is OpResult.Success -> OpResult.Success(Unit)
                    }
                  }
            }
          }
        }
        .switchMapSingle { result ->
          @Suppress("UNCHECKED_CAST") resourceProvider.removeTempFiles().toSingleDefault(result as OpResult<Any>)
        }
        .replayingShare()

    when (flowType) {
      // For RidePause, the map also opens on the first true from hasNoActiveRide, even if the
      // upload has not succeeded. Any later true values are ignored.
      PhotoFlowType.RideFinish, PhotoFlowType.RidePause -> {

        // A paused ride also opens the map once there is no active ride
        Observable.merge(
            uploadResult.filterSuccess(),
            rideManager
                .hasNoActiveRide()
                .filter { flowType == PhotoFlowType.RidePause }
                .filterTrue()
                .take(1)
        ).observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.openMap() }
            .addTo(disposables)
      }
      PhotoFlowType.IssueReport -> {
        // The report issue screen opens on any result, including a failure, whose message is also
        // shown by the chain below.
        uploadResult
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.openReportIssue() }
            .addTo(disposables)
      }
    }

    uploadResult
        .filterFailure()
        .map { it.failureMessage(resourceProvider) }
        .observeOn(appSchedulers.mainThreadScheduler())
        .subscribe { viewState.showError(it) }
        .addTo(disposables)

    // Progress shows on each click and hides on the next result of either kind.
    Observable.merge(uploadClicks.map { true }, uploadResult.map { false })
        .observeOn(appSchedulers.mainThreadScheduler())
        .subscribe { viewState.progressVisible(it) }
        .addTo(disposables)

    uploadClicks.subscribe { analytics.trackEvent(Analytics.Event.UploadPhotoClicked) }.addTo(disposables)
  }
}
