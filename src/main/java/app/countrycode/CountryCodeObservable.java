package app.countrycode;

import app.callbacks.CallbackDispatcher2;

import com.hbb20.CountryCodePicker;

import io.zendaro.client.ui.helpers.CountryCodePickerHelperKt$countryCodeClicks$1$1;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Turns CountryCodePicker callbacks into an RxJava Observable. On each subscription, the switch
 * installs one listener that forwards events to the emitter, then registers a CancelAction that
 * sets the same listener to null on dispose. Kind 0 emits phone-number validity booleans, kind 1
 * emits dialog events, and any other kind emits country changes.
 */
public final class CountryCodeObservable implements ObservableOnSubscribe {
    public final CountryCodePicker picker;
    public final int kind;

    public CountryCodeObservable(CountryCodePicker picker, int kind) {
        this.kind = kind;
        this.picker = picker;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 0:
                PhoneValidityListener validityListener = new PhoneValidityListener(emitter);
                picker.setPhoneNumberValidityChangeListener((CountryCodePicker.PhoneNumberValidityChangeListener)validityListener);
                // The CancelAction kinds do not match this class's kinds: validity here pairs with
                // CancelAction kind 1, and dialog events pair with kind 0.
                emitter.setCancellable(new CancelAction(1, picker));
                break;
            case 1:
                CountryCodePickerHelperKt$countryCodeClicks$1$1 dialogListener = new CountryCodePickerHelperKt$countryCodeClicks$1$1(emitter);
                picker.setDialogEventsListener(dialogListener);
                emitter.setCancellable(new CancelAction(0, picker));
                break;
            default:
                // CancelAction kind 2 clears this same country-change listener.
                picker.setOnCountryChangeListener(new CallbackDispatcher2(1, emitter, picker));
                emitter.setCancellable(new CancelAction(2, picker));
                break;
        }

    }

}
