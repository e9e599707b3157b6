package app.countrycode;

import com.google.android.gms.tasks.OnFailureListener;
import com.hbb20.CountryCodePicker;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Forwards picker validity changes to an Observable emitter as boxed Booleans, and forwards Play
 * services task failures as errors. The error is sent only while the emitter is still live,
 * because RxJava routes errors sent after disposal to its global error handler.
 */
public final class PhoneValidityListener implements CountryCodePicker.PhoneNumberValidityChangeListener, OnFailureListener {
    public final ObservableEmitter emitter;

    public PhoneValidityListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onValidityChanged(boolean phoneNumber) {
        this.emitter.onNext(Boolean.valueOf(phoneNumber));
    }

    @Override
    public void onFailure(Exception exception) {
        ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            emitter.onError(exception);
        }
    }

}
