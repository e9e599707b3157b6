/*
 * Drives the account editing screen by combining the cached user with edits, validity flags and
 * clicks that the view pushes into public relays. On first attach it seeds the view from
 * userCache.user and merges cached and edited values into replayed current-name and current-phone
 * streams. Save is enabled only when the name or phone differs from the cached user and the phone
 * is valid. Each save click takes one of two paths, chosen by whether the phone changed. Progress
 * and failures from both save paths and from account removal feed progress indicators and one
 * error stream.
 */
package io.zendaro.client.ui.account.edit

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.models.UserCountry
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.common.Modal
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState

/**
 * All wiring happens in onFirstViewAttach, and every subscription is added to disposables.
 */
@InjectViewState
class EditAccountPresenter(
    private val userCache: UserCache,
    private val resourceProvider: ResourceProvider,
    private val schedulers: AppSchedulers
) : BasePresenter<EditAccountView>() {

    /**
     * PublishRelay neither buffers nor replays, so anything pushed before onFirstViewAttach
     * subscribes is dropped.
     */
    val nameChanges = PublishRelay.create<String>()
    val phoneDialogDismisses = PublishRelay.create<Unit>()
    /**
     * Each selection both rebuilds the current phone and makes the keyboard visible.
     */
    val countryCodeSelections = PublishRelay.create<Int>()
    /**
     * Must emit at least once before Save can be enabled, because the combineLatest below waits
     * for every source; its negation drives the phone error indicator.
     */
    val validityChanges = PublishRelay.create<Boolean>()
    val phoneChanges = PublishRelay.create<String>()
    val removeAccountClicks = PublishRelay.create<Unit>()
    val saveClicks = PublishRelay.create<Unit>()

    // String resource ids of the confirmation dialog
    val removeAccountModal = Modal.ViewModelImpl(
        titleRes = 2132082785,
        messageRes = 2132082783,
        buttonTextRes = 2132082784,
        negativeButtonRes = 2132082752,
        tag = "RemoveAccountConfirmation"
    ).also { disposeOnDestroy(it) }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[EditAccount] Opened")

        // Logs once the presenter's subscriptions are disposed
        Disposable.fromAction { AppLog.logDebug("[EditAccount] Closed") }
            .addTo(disposables)

        // These logging subscriptions are independent of the state chains below; PhoneChangeLogger
        // writes none of the typed digits.
        nameChanges.subscribe(NameChangeLogger)
            .addTo(disposables)

        countryCodeSelections.subscribe(CountryCodeLogger)
            .addTo(disposables)

        phoneChanges.subscribe(PhoneChangeLogger)
            .addTo(disposables)

        removeAccountClicks.subscribe(RemoveClickLogger)
            .addTo(disposables)

        saveClicks.subscribe(SaveClickLogger)
            .addTo(disposables)

        // Every UserCountry entry's ISO code is passed as pinned.
        viewState.setCountryChooserLocale(resourceProvider.getUserLocale())
        viewState.setCountryChooserPinnedIso(UserCountry.entries.map { it.isoCode })

        // Typed names override the cached one until the cache emits again. For example, cached
        // "Ann" then typed "Anna" gives "Anna". replayingShare keeps one upstream subscription and
        // replays the latest value, so the later withLatestFrom calls see a name emitted before
        // they subscribed.
        val currentName = Observable.merge(
            userCache.user.map(CurrentNameMapper),
            nameChanges
        ).replayingShare()

        // A typed phone appears only after both a country code and a number have been seen, since
        // withLatestFrom emits nothing until its other source has a value. Until then only the
        // cached phone is current. For example, picking 44 and then typing "7700" yields
        // Phone.fromNumber(44, "7700"); picking 1 afterwards yields Phone.fromNumber(1, "7700").
        val currentPhone = Observable.merge(
            userCache.user.map(CurrentPhoneMapper),
            countryCodeSelections.withLatestFrom(phoneChanges, PhoneCombiner),
            phoneChanges.withLatestFrom(countryCodeSelections, ReversedPhoneCombiner)
        ).replayingShare()

        currentName
            .map(NonBlankMapper)
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setNameIconVisible)
            .addTo(disposables)

        // No observeOn here, so the view is called on whichever thread pushed into
        // validityChanges.
        validityChanges
            .map(NegateMapper)
            .distinctUntilChanged()
            .subscribe(viewState::setPhoneErrorVisible)
            .addTo(disposables)

        // Null names are skipped rather than mapped, so setName never receives null. The field is
        // set only from the cache, never from typed text.
        userCache.user
            .switchMap { user ->
                val firstName = user.name
                if (firstName == null) Observable.empty() else Observable.just(firstName)
            }
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setName)
            .addTo(disposables)

        userCache.user
            .map(CountryCodeMapper)
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setCountryCode)
            .addTo(disposables)

        userCache.user
            .map(PhoneNumberMapper)
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setPhoneNumber)
            .addTo(disposables)

        // startWithItem(false) keeps Save disabled until all four sources have emitted.
        Observable.combineLatest(
            userCache.user,
            currentName,
            currentPhone,
            validityChanges,
            EditEnabledCombiner
        ).startWithItem(false)
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setSaveButtonEnabled)
            .addTo(disposables)

        // Clicks are dropped until user, name and phone have all emitted; after that, only clicks
        // where the phone matches the cached one pass. share lets the update chain and the
        // progress tracker use one filtered stream.
        val updateName = saveClicks
            .withLatestFrom(
                userCache.user,
                currentName,
                currentPhone,
                UpdateUserZipper
            )
            .filter(UpdateUserFilter)
            .share()

        // switchMap drops the result of a still-running update when another click arrives.
        // replayingShare lets the success, error and progress subscribers share a single
        // updateUser call.
        val processUpdatedName = updateName
            .switchMap { userCache.updateUser(it.second!!) }
            .replayingShare()

        processUpdatedName
            .filterSuccess()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.openAccount() }
            .addTo(disposables)

        // The filter is the exact complement of UpdateUserFilter, so every click that passes
        // withLatestFrom goes down exactly one of the two save paths.
        val updatePhone = saveClicks
            .withLatestFrom(
                userCache.user,
                currentName,
                currentPhone,
                ChangePhoneZipper
            )
            .filter(ChangePhoneFilter)
            .share()

        val processUpdatedPhone = updatePhone
            .switchMap {
                val (oldUser, newName, newPhone) = it
                // An unchanged name needs only a verification request. Otherwise the name is saved
                // first, verification is requested only on Success, and a Failure is re-emitted
                // unchanged so that it reaches the error stream.
                return@switchMap if (oldUser.name == newName) {
                    userCache.requestPhoneVerification(newPhone)
                } else {
                    userCache.updateUser(newName!!)
                        .switchMap {
                            val updatedUser = it
                            when (updatedUser) {
                                is OpResult.Success -> userCache.requestPhoneVerification(newPhone)
                                is OpResult.Failure -> Observable.just(updatedUser)
                            }
                        }
                }
            }
            .replayingShare()

        // NameAndPhoneCombiner yields (name, phone), so openPhoneConfirm receives the phone first
        // and the name second.
        processUpdatedPhone
            .filterSuccess()
            .withLatestFrom(
                currentName,
                currentPhone,
                NameAndPhoneCombiner
            )
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.openPhoneConfirm(it.second, it.first!!) }
            .addTo(disposables)

        // The keyboard starts visible, hides when the phone dialog is dismissed and shows again on
        // a country code selection.
        Observable.merge(
            phoneDialogDismisses.map(FalseMapper),
            countryCodeSelections.map(TrueMapper)
        ).startWithItem(true)
            .distinctUntilChanged()
            .subscribe(viewState::setKeyboardVisible)
            .addTo(disposables)

        val removeAccountShow = removeAccountModal.showRequests
        val removeAccountConfirm = removeAccountModal.positiveButtonClicks
        // A remove click only shows the confirmation modal; removal waits for the modal's positive
        // button.
        removeAccountClicks.subscribe(removeAccountShow).addTo(disposables)

        // Shared so that the progress and error subscribers reuse a single removeAccount call.
        val processRemoveAccount = removeAccountConfirm
            .switchMap { userCache.removeAccount() }
            .replayingShare()

        // Both save paths feed one indicator on the Save button, while removal uses the separate
        // progress view below.
        ProgressComposite(
            ProgressComposite.Progress.create(updateName, processUpdatedName),
            ProgressComposite.Progress.create(updatePhone, processUpdatedPhone)
        ).inProgress
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setSaveButtonProgress)
            .addTo(disposables)

        ProgressComposite.Progress.create(removeAccountConfirm, processRemoveAccount)
            .inProgress
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setProgressVisible)
            .addTo(disposables)

        val accountEditErrors = processUpdatedName.filterFailure()
        val phoneEditErrors = processUpdatedPhone.filterFailure()
        val removeAccountErrors = processRemoveAccount.filterFailure()

        // Failures from all three operations become text through failureMessage and share one
        // showError channel.
        Observable
            .merge(
                accountEditErrors,
                phoneEditErrors,
                removeAccountErrors
            )
            .map { it.failureMessage(resourceProvider) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showError)
            .addTo(disposables)
    }

    /**
     * Each logger only writes a debug line and emits nothing downstream.
     */
    private object NameChangeLogger : Consumer<String> {

        override fun accept(t: String) {
            AppLog.logDebug("[EditAccount] Change name '$t'")
        }
    }

    private object CountryCodeLogger : Consumer<Int> {

        override fun accept(t: Int) {
            AppLog.logDebug("[EditAccount] Select country code `$t`")
        }
    }

    private object PhoneChangeLogger : Consumer<String> {

        override fun accept(t: String) {
            AppLog.logDebug("[EditAccount] Change phone...")
        }
    }

    private object RemoveClickLogger : Consumer<Unit> {

        override fun accept(t: Unit) {
            AppLog.logDebug("[EditAccount] Click 'Remove account' button")
        }
    }

    private object SaveClickLogger : Consumer<Unit> {

        override fun accept(t: Unit) {
            AppLog.logDebug("[EditAccount] Click 'Save' button")
        }
    }

    private object NonBlankMapper : Function<String, Boolean> {
        override fun apply(t: String): Boolean {
            return t.isNotBlank()
        }
    }

    private object NegateMapper : Function<Boolean, Boolean> {
        override fun apply(t: Boolean): Boolean {
            return !t
        }
    }

    private object CurrentNameMapper : Function<User, String> {
        override fun apply(t: User): String {
            return t.name
        }
    }

    private object CurrentPhoneMapper : Function<User, Phone> {
        override fun apply(t: User): Phone {
            return t.phone
        }
    }

    /**
     * Receives (code, number) from countryCodeSelections.withLatestFrom(phoneChanges).
     */
    private object PhoneCombiner : BiFunction<Int, String, Phone> {
        override fun apply(t1: Int, t2: String): Phone {
            return Phone.fromNumber(t1, t2)
        }
    }

    /**
     * Receives (number, code) from phoneChanges.withLatestFrom(countryCodeSelections) and swaps
     * them, so both combiners call fromNumber with the code first.
     */
    private object ReversedPhoneCombiner : BiFunction<String, Int, Phone> {
        override fun apply(t1: String, t2: Int): Phone {
            return Phone.fromNumber(t2, t1)
        }

    }

    private object CountryCodeMapper : Function<User, Int> {
        override fun apply(t: User): Int {
            return t.countryCode.value
        }
    }

    private object PhoneNumberMapper : Function<User, String> {
        override fun apply(t: User): String {
            // The numeric value is turned into its decimal string for the phone field.
            return t.phoneNumber.value.toString()
        }
    }

    /**
     * Example: cached name "Ann", edited "Anna", same phone and valid true gives true; the same
     * edits with valid false give false.
     */
    private object EditEnabledCombiner : Function4<User, String, Phone, Boolean, Boolean> {
        override fun apply(t1: User, t2: String, t3: Phone, t4: Boolean): Boolean {
            return (t1.name != t2 || t1.phone != t3) && t4
        }
    }

    /**
     * The click value is discarded; only the sampled user, name and phone travel on.
     */
    private object UpdateUserZipper :
        Function4<Unit, User, String, Phone, Triple<User, String, Phone>> {
        override fun apply(
            t1: Unit,
            t2: User,
            t3: String,
            t4: Phone
        ): Triple<User, String, Phone> {
            return Triple(t2, t3, t4)
        }
    }

    /**
     * An equal phone means a name-only save.
     */
    private object UpdateUserFilter : Predicate<Triple<User, String, Phone>> {
        override fun test(t: Triple<User, String, Phone>): Boolean {
            val (oldUser, _, newPhone) = t
            return oldUser.phone == newPhone
        }
    }

    private object ChangePhoneZipper :
        Function4<Unit, User, String, Phone, Triple<User, String, Phone>> {
        override fun apply(
            t1: Unit,
            t2: User,
            t3: String,
            t4: Phone
        ): Triple<User, String, Phone> {
            return Triple(t2, t3, t4)
        }

    }

    private object ChangePhoneFilter : Predicate<Triple<User, String, Phone>> {
        override fun test(t: Triple<User, String, Phone>): Boolean {
            val (oldUser, _, newPhone) = t
            // A differing phone sends the click to the verification path.
            return oldUser.phone != newPhone
        }

    }

    /**
     * The sampling trigger is ignored; only the latest name and phone are kept.
     */
    private object NameAndPhoneCombiner :
        Function3<Unit, String, Phone, Pair<String, Phone>> {
        override fun apply(t1: Unit, t2: String, t3: Phone): Pair<String, Phone> {
            return Pair(t2, t3)
        }

    }

    /**
     * Maps a phone dialog dismissal to hiding the keyboard.
     */
    private object FalseMapper : Function<Unit, Boolean> {
        override fun apply(t: Unit): Boolean {
            return false
        }
    }

    /**
     * Any country code maps to showing the keyboard.
     */
    private object TrueMapper : Function<Int, Boolean> {
        override fun apply(t: Int): Boolean {
            return true
        }

    }
}
