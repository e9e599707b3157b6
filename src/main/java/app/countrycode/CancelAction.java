/*
 * Undoes a registration when an RxJava subscription is disposed. Kinds 0 to 2 detach one listener
 * type from a CountryCodePicker by passing null, and any other kind cancels a
 * CancellationTokenSource. The target must match the type its kind expects, or the cast throws
 * ClassCastException.
 */
package app.countrycode;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.hbb20.CountryCodePicker;

import io.reactivex.rxjava3.functions.Cancellable;

public final class CancelAction implements Cancellable {
    public final Object target;
    public final int kind;

    public CancelAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void cancel() {
        switch (kind) {
            // Kind 0 clears the dialog-events listener, which CountryCodeObservable kind 1
            // installs.
            case 0:
                final CountryCodePicker dialogPicker = (CountryCodePicker) target;
                dialogPicker.setDialogEventsListener(null);
                break;
            // Kind 1 clears the validity listener, which CountryCodeObservable kind 0 installs.
            case 1:
                final CountryCodePicker picker = (CountryCodePicker) target;
                picker.setPhoneNumberValidityChangeListener((CountryCodePicker.PhoneNumberValidityChangeListener) null);
                break;
            case 2:
                ((CountryCodePicker) target).setOnCountryChangeListener((CountryCodePicker.OnCountryChangeListener) null);
                break;
            default:
                final CancellationTokenSource token = (CancellationTokenSource) target;
                token.cancel();
                break;
        }

    }
}
