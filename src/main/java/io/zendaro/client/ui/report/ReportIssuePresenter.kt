/*
 * Drives a multi-field scooter issue report screen by wiring view input relays into Rx streams
 * that validate, assemble and send a report. On first attach it loads issue types, shows photo
 * slots, requests a high-priority GPS fix and logs user actions. Field errors are computed on each
 * send click from the latest scooter ID and place, and only a click with no errors builds a
 * ScooterIssueReport from the latest location, photos, checked issues and comment. The repo call's
 * outcome then shows an error, or shows success and returns to the map, while progress flags
 * follow the same streams.
 */
package io.zendaro.client.ui.report

import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Photo
import io.zendaro.client.data.network.dto.request.ScooterIssueReport
import io.zendaro.client.data.repository.ReportIssueRepo
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.ReportIssuePhotoManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.PhotoId
import io.zendaro.client.models.ScooterId
import io.zendaro.client.models.ScooterIssueKey
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.withLatestFrom
import moxy.InjectViewState

@InjectViewState
class ReportIssuePresenter(val reportRepo: ReportIssueRepo,
                           val photoManager: ReportIssuePhotoManager,
                           val gpsProvider: GpsProvider,
                           val schedulers: io.zendaro.client.common.util.AppSchedulers,
                           val resourceProvider: ResourceProvider,
                           val analytics: Analytics) : io.zendaro.client.ui.base.mvp.BasePresenter<ReportIssueView>() {

    /**
     * Inputs pushed by the view; each is a PublishRelay, so values emitted before
     * onFirstViewAttach subscribes are not seen.
     */
    val scooterIdRelay = PublishRelay.create<String>()
    val placeRelay = PublishRelay.create<String>()
    val issueToggleRelay = PublishRelay.create<Pair<ScooterIssueKey, Boolean>>()
    val commentRelay = PublishRelay.create<String>()
    val sendClickRelay = PublishRelay.create<Unit>()

    val firstStep = ReportIssueActionConsumer(this, 0)

    val locationRequestRelay = PublishRelay.create<Unit>()

    val secondStep = ReportIssueActionConsumer(this, 1)
    val thirdStep = ReportIssueActionConsumer(this, 2)

    companion object {
        const val initialValue = 0
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Disposed together with the other subscriptions, so its action logs the close when the
        // presenter's disposables are released.
        disposables += Disposable.fromAction { AppLog.logDebug("[ReportProblem] Closed") }
        AppLog.logDebug("[ReportProblem] Opened")
        disposables += scooterIdRelay.subscribe { AppLog.logDebug("[ReportProblem] Scooter ID: $it") }
        disposables += placeRelay.subscribe { AppLog.logDebug("[ReportProblem] Type location...") }
        disposables += issueToggleRelay.subscribe { (issue, isChecked) -> AppLog.logDebug("[ReportProblem] Check issue (${issue.value}: $isChecked)") }
        disposables += commentRelay.subscribe { AppLog.logDebug("[ReportProblem] Type comment...") }
        disposables += sendClickRelay.subscribe { AppLog.logDebug("[ReportProblem] Click 'Send report' button") }
        disposables += sendClickRelay.subscribe { analytics.trackEvent(Analytics.Event.SendReportClicked) }
        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Report problem")

        val issues = reportRepo.fetchIssues()
                .filterSuccess()
                .observeOn(schedulers.mainThreadScheduler())
        disposables += issues.subscribe { viewState.showIssues(it) }

        photoManager.clear()
        // Until three photos are attached, a leading null leaves a slot for adding one more
        val photoPlaceholders = photoManager.photos
                .map { if (it.size == 3) it else (listOf(null) + it) }
                .observeOn(schedulers.mainThreadScheduler())
        disposables += photoPlaceholders.subscribe { viewState.showPhotos(it) }

        // startWithItem triggers one location request on attach; later requests come from
        // locationRequestRelay, and the shared stream lets both the fix lookup and the loader flag
        // see the same requests.
        val locationRequests = locationRequestRelay.startWithItem(Unit)
                .replayingShare()
        // switchMapMaybe drops a pending lookup when a new request arrives, and replayingShare
        // hands the last fix to the report payload built later.
        val currentLocations = locationRequests
                .switchMapMaybe { gpsProvider.getCurrentLocation(Priority.High, Long.MAX_VALUE) }
                .replayingShare()
        disposables += currentLocations
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { viewState.showPlace("${it.latitude}, ${it.longitude}") }
        val placeLoaderVisibility = currentLocations.map { false }
        // Each request sets the loader visible and each fix hides it, e.g. request then fix gives
        // true, false.
        val placeLoaderVisible = Observable.merge(locationRequests.map { true }, placeLoaderVisibility)
                .observeOn(schedulers.mainThreadScheduler())
        disposables += placeLoaderVisible.subscribe { viewState.setPlaceProgressVisible(it) }

        // Editing the ID clears the error; a click checks the raw text length, so "12345" yields
        // the invalid-ID message while any six-character string passes.
        val scooterNumberError = Observable.merge(
                scooterIdRelay.map { None },
                sendClickRelay.withLatestFrom(scooterIdRelay) { _, scooterId ->
                    if (scooterId.length != 6) Some(resourceProvider.getString2(R.string.error_invalid_scooter_id)) else None
                })
        disposables += scooterNumberError.subscribe { viewState.showScooterNumberError(it.toNullable()) }
        val placeError = Observable.merge(
                placeRelay.map { None },
                sendClickRelay.withLatestFrom(placeRelay) { _, place ->
                    if (place.isEmpty()) Some(resourceProvider.getString2(R.string.error_empty_field)) else None
                })
        disposables += placeError.subscribe { viewState.showPlaceError(it.toNullable()) }
        // Either field showing an error scrolls the form up so the message is visible.
        disposables += Observable.merge(scooterNumberError.filterSome(), placeError.filterSome())
                .subscribe { viewState.scrollToTop() }

        // scan starts from an empty set and applies each toggle, e.g. (A,true),(B,true),(A,false)
        // emits {}, {A}, {A,B}, {B}.
        val checkedIssues = issueToggleRelay.scan(emptySet<ScooterIssueKey>()) { acc, (issue, isChecked) -> if (isChecked) acc + issue else acc - issue }.replayingShare()
        disposables += checkedIssues.observeOn(schedulers.mainThreadScheduler()).subscribe { viewState.showCheckedIssues(it) }

        // A send click passes only while neither field shows an error
        val validSendClick = sendClickRelay
                .withLatestFrom(scooterNumberError)
                .filter { it.second == None }
                .map { it.first }
                .withLatestFrom(placeError)
                .filter { it.second == None }
                .map { it.first }
                .replayingShare()
        // withLatestFrom with a list passes the click as args[0], so the casts below start at
        // index 1; the report is only built once every listed source has emitted at least once.
        val reportPayload = validSendClick.withLatestFrom(
                listOf(scooterIdRelay, currentLocations, photoManager.photos, checkedIssues.map { it.toList() }, commentRelay)
        ) { args ->
            val scooterId = args[1] as String
            val location = args[2] as Locatable
            val photos = args[3] as List<Photo>
            val issues = args[4] as List<ScooterIssueKey>
            val comment = args[5] as String
            ScooterIssueReport(
                    scooterId = ScooterId(ScooterId.extractDigits(scooterId)),
                    lat = location.lat,
                    lon = location.lon,
                    photoIds = photos.map { it.id }.takeUnless { it.isEmpty() },
                    issues = if (issues.isEmpty()) null else issues,
                    comment = comment.takeUnless { it.isEmpty() }
            )
        }.replayingShare()
        // switchMap drops the result of an earlier request if another valid click produces a new
        // payload; sharing lets the failure, success and progress branches use one call.
        val reportRequest = reportPayload.switchMap { reportRepo.reportIssue(it) }.replayingShare()
        // failureMessage turns the failed result into text via resourceProvider before reaching
        // the view.
        disposables += reportRequest.filterFailure()
                .map { it.failureMessage(resourceProvider) }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { viewState.showError(it) }
        disposables += reportRequest
                .filterSuccess()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe {
                    // Success both shows the confirmation text and leaves the screen.
                    viewState.showSuccess(R.string.report_success)
                    viewState.goBackToMap()
                }

        // The spinner shows on each click that builds a report and hides on any result, success or failure.
        val reportProgressVisible = Observable.merge(reportPayload.map { true }, reportRequest.map { false }).observeOn(schedulers.mainThreadScheduler())
        disposables += reportProgressVisible.subscribe { viewState.setProgressVisible(it) }
    }
}
