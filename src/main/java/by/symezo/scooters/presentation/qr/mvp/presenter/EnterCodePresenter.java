/*
 * Turns codes pushed into enteredCode into view updates. The constructor builds every pipeline at
 * once. Six-character codes are checked against the current scooter list, and the result drives
 * the success, error, keyboard and send-result view methods, each observed on schedulers.b().
 * Every subscription goes into disposables, which onDestroy releases.
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.g5.d;
import com.synevik.library.k5.g;
import com.synevik.library.k5.p;
import com.synevik.library.lc.a;
import com.synevik.library.p.j;
import com.synevik.library.p7.b;
import com.synevik.library.si.s;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class EnterCodePresenter extends MvpPresenter<b> {
    public final com.synevik.library.ti.b disposables = new com.synevik.library.ti.b();
    public final com.synevik.library.sg.b<String> enteredCode = new com.synevik.library.sg.b<>();

    public EnterCodePresenter(
            final d userStorage,
            final p scooterCache,
            final g chargerScooterCache,
            final j schedulers
    ) {
        getViewState().r3(false); // initially hide success state

        // With userStorage.G() true, the list comes from chargerScooterCache, otherwise from
        // scooterCache; the choice is fixed once, at construction.
        final s scooters = (userStorage.G() ? chargerScooterCache.u() :
                scooterCache.u());
        // Only six-character codes are matched, and the result of a.v0 is reused by the success,
        // error and valid-code streams.
        final s scooterIdEntered = a.v0(enteredCode
                .filter(CodeLengthFilter.exactlySix)
                .withLatestFrom(scooters, CodeMatchCombiner.instance), null, 1, null);

        // show success if entered code is found
        final s<Boolean> successState = scooterIdEntered
                .map(BooleanFlagMapper.identity)
                .observeOn(schedulers.b());
        a.s0(disposables, successState.subscribe(new com.synevik.library.o7.a(new SuccessStateBinder(getViewState()))));

        // show error if code is found invalid or too short
        final s<Boolean> errorState = s.merge(
                enteredCode.filter(CodeLengthFilter.shorterThanSix).map(FalseMapper.forShortCode),
                scooterIdEntered.map(BooleanFlagMapper.negation))
                .observeOn(schedulers.b());
        a.s0(disposables, errorState.subscribe(new com.synevik.library.o7.a(new ErrorStateBinder(getViewState()))));

        final s<String> validIdEntered = scooterIdEntered.filter(ValidCodeFilter.instance)
                .map(CodeExtractor.instance);

        // remove keyboard after valid code is entered
        final s<Boolean> keyboardState = validIdEntered
                .map(FalseMapper.forFullCode)
                .startWithItem(true)
                .observeOn(schedulers.b());
        a.s0(disposables, keyboardState.subscribe(new com.synevik.library.o7.a(new KeyboardBinder(getViewState()))));

        // send result after valid code is fetched
        final s<String> sendResultSource = validIdEntered
                .observeOn(schedulers.b());
        a.s0(disposables, sendResultSource.subscribe(new com.synevik.library.o7.a(new SendResultBinder(getViewState()))));
    }

    @Override
    public void onDestroy() {
        disposables.d();
    }

}
