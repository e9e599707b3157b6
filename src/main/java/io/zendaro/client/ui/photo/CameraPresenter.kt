/*
 * Runs a camera screen: it logs user and capture events, picks a title resource for the photo
 * flow, asks for camera permission, and turns shutter or volume presses into capture requests on
 * the view. Captured bytes are saved to a temp file on the io scheduler, and then either a preview
 * opens or an error is shown. A progress flag turns on when the shutter is pressed and turns off
 * when any save result or capture error arrives. All wiring happens once in onFirstViewAttach and
 * is held in disposables, while the view pushes events into the four public relays.
 */
package io.zendaro.client.ui.photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.gojuno.koptional.None
import com.gojuno.koptional.rxjava3.filterNone
import com.gojuno.koptional.rxjava3.filterSome
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.RideManager
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.models.RideType
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import moxy.InjectViewState

@InjectViewState
class CameraPresenter(
    val flowType: PhotoFlowType,
    val permissionManager: PermissionManager,
    val rideManager: RideManager,
    val schedulers: AppSchedulers,
    val resourceProvider: ResourceProvider
) : BasePresenter<CameraView>() {

    /**
     * These relays have no replay, so anything the view pushes before onFirstViewAttach subscribes
     * is dropped; each relay is subscribed several times below, for logging and for the real
     * handling.
     */
    val takePhotoClicks = PublishRelay.create<Unit>()
    val volumeClicks = PublishRelay.create<Unit>()
    val capturedImages = PublishRelay.create<ByteArray>()
    val captureErrors = PublishRelay.create<Exception>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[Camera] Opened")
        // The action runs when disposables is disposed, so the close is logged at presenter
        // teardown rather than now.
        disposables += Disposable.fromAction {
            AppLog.logDebug("[Camera] Closed")
        }

        disposables += takePhotoClicks.subscribe {
            AppLog.logDebug("[Camera] Click 'Take photo' button")
        }

        disposables += volumeClicks.subscribe {
            AppLog.logDebug("[Camera] Click volume button")
        }

        disposables += capturedImages.subscribe {
            AppLog.logDebug("[Camera] Image is captured")
        }

        disposables += captureErrors.subscribe {
            AppLog.recordException(it, "[Camera] Failed to capture image (${it.message})")
        }

        // Each branch yields a Single of a string resource id; the two ride branches wait for the
        // first non-empty ride list before mapping it.
        val title = when (flowType) {
            PhotoFlowType.IssueReport -> Single.just(R.string.photo_title_start_ride)
            PhotoFlowType.RidePause -> rideManager
                .activeRides()
                .filter { it.isNotEmpty() }
                .firstOrError()
                .map { rides ->
                    val ride = rides.first()
                    // Only the first active ride decides the title, even if several are active.
                    when (ride.status.routeType()) {
                        RideType.Fixed -> R.string.photo_title_fixed_route_pause
                        RideType.Adhoc -> R.string.photo_title_adhoc_route_pause
                    }
                }

            PhotoFlowType.RideFinish -> rideManager
                .lastFinishedRides()
                .filter { it.isNotEmpty() }
                .firstOrError()
                .map { rides ->
                    when {
                        // The horse check wins when every ride matches both; with two rides where
                        // only one is horse-injured, both all() checks fail and the generic title
                        // is used.
                        rides.all { it.status.isHorseInjured() } -> R.string.photo_title_finish_ride_horse_injured
                        rides.all { it.status.isWolfAttack() } -> R.string.photo_title_finish_ride_wolf_attack
                        else -> R.string.photo_title_finish_ride_other
                    }
                }
        }
        disposables += title.subscribe { titleRes -> viewState.setTitle(titleRes) }

        // Back navigation is blocked only in the finish flow and left open for the other two.
        viewState.backNavigationBlocked(flowType == PhotoFlowType.RideFinish)

        disposables += permissionManager
            .requestPermission(Permission.Camera)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { status ->
                when (status) {
                    // Any status other than Granted shows the rationale as an error, and the
                    // viewfinder is never set.
                    PermissionStatus.Granted -> viewState.setViewFinder()
                    else ->
                        viewState.showError(resourceProvider.getString2(R.string.camera_permission_rationale))
                }
            }

        // Shutter and volume presses share one throttle: presses at 0 s, 0.4 s and 1.2 s trigger
        // captures at 0 s and 1.2 s only.
        disposables += Observable
            .merge(takePhotoClicks, volumeClicks)
            .throttleFirst(1L, TimeUnit.SECONDS, schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.takePhoto() }

        // Stores the captured image in a temp file, either as-is or re-encoded from a decoded bitmap.
        val photoFiles = capturedImages
            .throttleFirst(2, TimeUnit.SECONDS, schedulers.computationScheduler())
            .switchMapSingle { bytes ->
                Single
                    .fromCallable {
                        // Reads only the header dimensions without allocating pixels. Bytes that
                        // cannot be decoded leave both values at -1, and are then saved as they are.
                        val options = BitmapFactory.Options().also { it.inJustDecodeBounds = true }
                        // The return value is ignored; only the bounds written into options are
                        // used.
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                        Pair(options.outWidth, options.outHeight)
                    }
                    .subscribeOn(schedulers.ioScheduler())
                    .flatMap { (width, height) ->
                        if (width == -1 && height == -1) {
                            resourceProvider
                                .createTempFile()
                                .flatMap { file ->
                                    resourceProvider.writeBytesToFile(file, bytes).toSingle { file }
                                }
                        } else {
                            // The full decode is scaled to the header's own width and height, so
                            // the saved bitmap keeps its original size but is re-encoded by
                            // saveBitmapToFile.
                            Single.fromCallable {
                                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                                Bitmap.createScaledBitmap(bitmap, width, height, true)
                            }
                                .flatMap { bmp ->
                                    resourceProvider.createTempFile().map { f -> Pair(f, bmp) }
                                }.flatMap { (file, bmp) ->
                                    resourceProvider.saveBitmapToFile(bmp, file).toSingle { file }
                                }
                        }
                    }
                    .map { it.toOptional() }
                    .onErrorReturn { None }
                    .subscribeOn(schedulers.ioScheduler())
            }.share()

        // photoFiles is shared, so this subscriber and the two below reuse one save per capture.
        // Because of switchMapSingle, a newer capture cancels a save still in progress, and any
        // failure in decoding or writing becomes None instead of ending the stream.
        disposables += photoFiles
            .filterSome()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { file -> viewState.openPhotoPreview(file) }

        // Camera-side errors and failed saves both end up as the same generic message.
        disposables += Observable
            .merge(captureErrors, photoFiles.filterNone())
            .map { resourceProvider.getString2(R.string.photo_create_error) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { message -> viewState.showError(message) }

        // Only shutter presses turn progress on, not volume presses; distinctUntilChanged drops
        // repeats, so two presses before a result update the view once.
        disposables += Observable
            .merge(
                takePhotoClicks.map { true },
                photoFiles.map { false },
                captureErrors.map { false }
            )
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { progressVisible -> viewState.setProgressVisible(progressVisible) }

        // Only the pause flow watches for this; the first true reported by hasNoActiveRide opens
        // the map once, and take(1) ends the subscription.
        if (flowType == PhotoFlowType.RidePause) {
            disposables += rideManager
                .hasNoActiveRide()
                .filterTrue()
                .take(1L)
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { viewState.openMap() }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        // Halves the larger of the two values (the second one on a tie) when requested.
        @JvmStatic
        fun halveLongerSide(size: Pair<Int, Int>, shouldHalve: Boolean): Pair<Int, Int> {
            // For example, (1920, 1080) becomes (960, 1080), (800, 800) becomes (800, 400), and
            // with shouldHalve false the pair is returned unchanged.
            if (shouldHalve) {
                val (width, height) = size
                return if (width > height) Pair(width / 2, height) else Pair(width, height / 2)
            }
            return size
        }
    }

}
