/*
 * Drives an onboarding screen whose pages depend on the chosen vehicle category and on which
 * permissions are still missing. The view pushes clicks and page changes into the relays. The
 * presenter merges category clicks into one replayed stream. That stream marks the onboarding as
 * shown in storage and rebuilds the step list without steps already granted. A Proceed click reads
 * the latest steps and page, requests that page's permission if it has one, then moves to the next
 * page or, after the last page, exits. Every subscription is added to disposables, so all of them
 * end together.
 */
package io.zendaro.client.ui.onboardings

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterNone
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

class OnBoardingPresenter(
    private val type: OnBoardingType,
    private val initialCategory: Scooter.Category?,
    private val featureFlagManager: FeatureFlagManager,
    private val permissionManager: PermissionManager,
    private val userStorage: UserStorage,
    private val schedulers: AppSchedulers
) :
    BasePresenter<OnBoardingView>() {

    companion object {
        /**
         * Only ever set to true here, by a Skip on a Permissions screen; this presenter never
         * clears it.
         */
        var skipInitialLocation = false
    }

    /**
     * A PublishRelay keeps no value, so events the view sends before onFirstViewAttach subscribes
     * are lost.
     */
    val scooterClicks = PublishRelay.create<Unit>()
    val bikeClicks = PublishRelay.create<Unit>()
    /**
     * Carries the index of the visible page; Proceed and the button text use its latest value, so
     * Proceed does nothing until the view has sent at least one page.
     */
    val pageChanges = PublishRelay.create<Int>()
    val proceedClicks = PublishRelay.create<Unit>()
    val skipClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[OnBoarding] Opened")
        // The action runs when disposables is disposed, logging the close.
        Disposable.fromAction {
            AppLog.logDebug("[OnBoarding] Closed")
        }.addTo(disposables)

        scooterClicks.subscribe {
            AppLog.logDebug("[OnBoarding] Click 'Scooter' switcher")
        }.addTo(disposables)
        bikeClicks.subscribe {
            AppLog.logDebug("[OnBoarding] Click 'Bike' switcher")
        }.addTo(disposables)
        pageChanges.subscribe {
            AppLog.logDebug("[OnBoarding] Change page to $it")
        }.addTo(disposables)
        proceedClicks.subscribe {
            AppLog.logDebug("[OnBoarding] Click 'Proceed' button")
        }.addTo(disposables)
        skipClicks.subscribe {
            AppLog.logDebug("[OnBoarding] Click 'Skip' button")
        }.addTo(disposables)

        // For the Permissions type the chooser visibility is never set here.
        if (type != OnBoardingType.Permissions) {
            featureFlagManager.isBikes
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(viewState::setVehicleTypeChooserVisible)
                .addTo(disposables)
        }

        // startWithItem supplies a category at once, so steps and storage updates run without any
        // click. replayingShare gives later subscribers, such as the withLatestFrom calls below,
        // the last category.
        val vehicleTypeChanges: Observable<Scooter.Category> = Observable.merge(
            scooterClicks.map { Scooter.Category.Scooter },
            bikeClicks.map { Scooter.Category.Bike }
        ).startWithItem(initialCategory ?: Scooter.Category.Scooter)
            .replayingShare()
        vehicleTypeChanges.subscribe(viewState::showVehicleType).addTo(disposables)
        // Runs for the initial category and for every click, including repeated clicks on the same
        // category, writing the flag each time.
        vehicleTypeChanges.subscribe {
            when (type) {
                OnBoardingType.Permissions -> {
                }
                OnBoardingType.StartRide -> {
                    if (it == Scooter.Category.Scooter) {
                        userStorage.setOnboardingRulesShown()
                    } else {
                        userStorage.setOnboardingStartRideBikeShown()
                    }
                }
                OnBoardingType.FinishRide -> {
                    if (it == Scooter.Category.Scooter) {
                        userStorage.setOnboardingFinished()
                    } else {
                        userStorage.setOnboardingFinishRideBikeShown()
                    }
                }
            }
        }.addTo(disposables)

        // Steps whose permission is already granted are hidden
        val steps = vehicleTypeChanges.switchMapSingle {
            // switchMapSingle drops an unfinished status lookup when the category changes.
            // Example: steps [A with a location permission, B with none] and location Granted give
            // [B].
            val allSteps = if (it == Scooter.Category.Scooter) type.scooterSteps else type.bikeSteps
            val permissions = allSteps.mapNotNull { it.permission }
            if (permissions.isEmpty()) {
                return@switchMapSingle Single.just(allSteps)
            } else {
                // Each permission's current status is taken once with firstOrError. zip hands the
                // results over as an array of Any, hence the cast to Pair below.
                return@switchMapSingle Single.zip(
                    permissions.map { permissionManager.observeStatus(it).firstOrError().map { status -> it to status } }
                ) { perms ->
                    val permissionsMap = perms.associate { it as Pair<Permission, PermissionStatus> }
                    allSteps.filter { permissionsMap[it.permission] != PermissionStatus.Granted }
                }
            }
        }.replayingShare()
        steps.observeOn(schedulers.mainThreadScheduler()).subscribe(viewState::showSteps).addTo(disposables)

        // withLatestFrom emits only once both steps and pageChanges have a value. The filter drops
        // a page index that is past the end of a shorter step list.
        val currentPageAdvances: Observable<Optional<Int>> = proceedClicks
            .withLatestFrom(steps, pageChanges) { _, currentSteps, currentPage -> currentSteps to currentPage }
            .filter { (currentSteps, currentPage) -> currentPage < currentSteps.size }
            .switchMapSingle { (currentSteps, currentPage) ->
                val permission = currentSteps[currentPage].permission
                // Example: with 3 steps on page 2, the result is None, and None ends the
                // onboarding below.
                val pageToShow = if (currentPage + 1 < currentSteps.size) {
                    Some(currentPage + 1)
                } else {
                    None
                }
                if (permission == null) {
                    Single.just(pageToShow)
                } else {
                    // If the status is not Granted, Single.never keeps this click pending. The
                    // next Proceed click replaces it through switchMapSingle and asks again.
                    permissionManager.requestPermission(permission)
                        .filter { it == PermissionStatus.Granted }
                        .switchIfEmpty(Single.never())
                        .map { pageToShow }
                }
            }.share()
        currentPageAdvances.filterSome()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showStepIndex)
            .addTo(disposables)

        // The Proceed button text follows the step on the page the view reports.
        pageChanges
            .withLatestFrom(steps) { currentPage, currentSteps -> currentSteps[currentPage] }
            .map { it.proceedButtonRes }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showProceedButton)
            .addTo(disposables)

        // Passing the last page and Skip lead to the same exit, chosen by type.
        Observable.merge(currentPageAdvances.filterNone(), skipClicks)
            .withLatestFrom(vehicleTypeChanges) { _, category -> category }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe {
                when (type) {
                    OnBoardingType.Permissions -> viewState.openMap()
                    OnBoardingType.StartRide -> viewState.goBack()
                    OnBoardingType.FinishRide -> viewState.openCamera()
                }
            }
            .addTo(disposables)

        if (type == OnBoardingType.Permissions) {
            // skipInitialLocation lives in the companion object, so it is shared by all presenters and
            // outlives this screen.
            skipClicks.subscribe { skipInitialLocation = true }.addTo(disposables)
        }
    }
}
