/*
 * Shows the screen where the user types a six-digit confirmation code for account changes, and
 * passes that code to a Moxy ConfirmChangesPresenter. onViewCreated gives the presenter the
 * pending UpdateUserRequest and user values from the argument-backed view model. It also wires the
 * Resend button to presenter.resendCode and starts the SMS User Consent flow. The consented SMS
 * text returns in onActivityResult, where the first six-digit run is copied into the code field.
 * F2 forwards a code to the presenter, m4 starts the 60-second resend countdown, and q navigates
 * to the account screen. The SMS broadcast receiver is registered in onStart and unregistered in
 * onStop.
 */
package by.symezo.scooters.presentation.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import by.symezo.scooters.R;
import by.symezo.scooters.network.dto.request.UpdateUserRequest;
import by.symezo.scooters.presentation.account.mvp.presenter.BaseEditAccountPresenter;
import by.symezo.scooters.presentation.account.mvp.presenter.ConfirmChangesPresenter;

import com.google.android.gms.internal.auth_api_phone.zzaa;
import com.google.android.material.textfield.TextInputEditText;
import com.synevik.library.a6.e;
import com.synevik.library.dk.r;
import com.synevik.library.g6.a;
import com.synevik.library.h5.g1;
import com.synevik.library.h5.w;
import com.synevik.library.pk.g;
import com.synevik.library.pk.k;
import com.synevik.library.pk.o;
import com.synevik.library.pk.t;
import com.synevik.library.wk.f;
import com.synevik.library.x5.d;
import com.synevik.library.yk.h;
import com.synevik.library.z5.c;

import java.util.Objects;

import moxy.presenter.InjectPresenter;

public final class ConfirmChangesFragment extends a implements e, com.synevik.library.h7.a {
    /**
     * Holds the metadata for the "binding" property, which getBinding passes to bindingDelegate on
     * every access.
     */
    public static final f[] $$delegatedProperties;
    /**
     * A fresh instance is created in each onStart, and onStop must unregister that same instance.
     */
    public com.synevik.library.k8.a smsBroadcastReceiver;
    @InjectPresenter
    public ConfirmChangesPresenter presenter;
    /**
     * The view model of class d is resolved lazily. It is fed by the fragment's arguments through
     * ConfirmChangesFragment$ArgumentsProducer.
     */
    public final com.synevik.library.m3.e viewModelDelegate;
    /**
     * Runs for 60000 ms and ticks every 1000 ms. When it finishes, the Resend button comes back.
     */
    public final CountDownTimer resendTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onFinish() {
            showTimer(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are truncated and padded to two characters. For example, 9800 ms gives
            // 9, which becomes "09", and 45000 ms gives "45".
            int seconds = (int) (millisUntilFinished / 1000);
            String secondsText = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
            TextView textView = getBinding().g;
            k.d(textView, "binding.txtTimer");
            SpannableString string = new SpannableString(ConfirmChangesFragment.this.getString(R.string.timer_seconds,
                    secondsText));
            // Enlarge the two leading digits of the countdown
            string.setSpan(new RelativeSizeSpan(1.7F), 0, 2, 0);
            textView.setText(string);
        }
    };
    /**
     * The binding is built by ConfirmChangesFragment$BindFunction from the fragment's view.
     */
    public final com.synevik.library.sk.a bindingDelegate = com.synevik.library.b5.m.c0(ConfirmChangesFragment$BindFunction.INSTANCE);

    static {
        // Creates the property metadata once, when the class loads, before any instance can call
        // getBinding.
        f[] properties = new f[1];
        o oVar = new o(ConfirmChangesFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentConfirmChangesBinding;", 0);
        Objects.requireNonNull(t.a);
        properties[0] = oVar;
        $$delegatedProperties = properties;
        new ConfirmChangesFragment.Companion(null);
    }

    public ConfirmChangesFragment() {
        super(R.layout.fragment_confirm_changes);
        // The arguments are read only when the view model is first needed. If the fragment has no
        // arguments, getViewModel then throws an IllegalStateException.
        this.viewModelDelegate = new com.synevik.library.m3.e<>(t.a(d.class), new ConfirmChangesFragment$ArgumentsProducer(this));
    }

    public final d getViewModel() {
        return (d) this.viewModelDelegate.getValue();
    }

    @Override
    public void F2(int i, String str) {
        k.e(str, "text");
        ConfirmChangesPresenter confirmChangesPresenter = this.presenter;
        // If Moxy has not injected the presenter, k.l is called and then a NullPointerException is
        // thrown.
        if (confirmChangesPresenter == null) {
            k.l("presenter");
            throw null;
        }
        Objects.requireNonNull(confirmChangesPresenter);
        k.e(str, "code");
        com.synevik.library.ti.b disposables = confirmChangesPresenter.disposables;
        com.synevik.library.ti.d disposable = confirmChangesPresenter.deviceManager.a().f(new c<>(confirmChangesPresenter, str)).observeOn(confirmChangesPresenter.schedulers.b()).subscribe(new com.synevik.library.z5.d(confirmChangesPresenter));
        k.d(disposable, "deviceManager.deviceId\n \u2026          }\n            }");
        com.synevik.library.lc.a.s0(disposables, disposable);
    }

    /**
     * true disables and hides (GONE) the Resend text, shows (VISIBLE) the timer layout and starts
     * the countdown. false does the reverse but leaves the timer itself running.
     */
    public final void showTimer(boolean z) {
        TextView textView = getBinding().f;
        k.d(textView, "binding.txtSendAgain");
        textView.setEnabled(!z);
        if (z) {
            this.resendTimer.start();
            TextView textView2 = getBinding().f;
            k.d(textView2, "binding.txtSendAgain");
            textView2.setVisibility(8);
            LinearLayout linearLayout = getBinding().d;
            k.d(linearLayout, "binding.layoutTimer");
            linearLayout.setVisibility(0);
            return;
        }
        TextView textView3 = getBinding().f;
        k.d(textView3, "binding.txtSendAgain");
        textView3.setVisibility(0);
        LinearLayout linearLayout2 = getBinding().d;
        k.d(linearLayout2, "binding.layoutTimer");
        linearLayout2.setVisibility(8);
    }

    @Override
    public void m4() {
        showTimer(true);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Acts only on a result with request code 6463, RESULT_OK (-1) and non-null data. Super is
        // still called for every result.
        if (i == 6463 && i2 == -1 && intent != null) {
            // The extra holds the full SMS text the user agreed to share through SMS User Consent.
            String stringExtra = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            if (stringExtra != null) {
                EditText editText = getBinding().c;
                k.d(stringExtra, "it");
                // Pull the six-digit code out of the SMS text
                h match = com.synevik.library.yk.j.a(new com.synevik.library.yk.j("(\\d{6})"), stringExtra, 0, 2);
                String code;
                // For "Code 123456 for login", the match is "123456". For "1234567", it is the
                // first six digits, "123456". A message with no six-digit run gives null, which
                // leaves the field with no text.
                if (match != null) {
                    code = ((com.synevik.library.yk.i) match).b.group();
                    k.d(code, "matchResult.group()");
                } else {
                    code = null;
                }
                editText.setTextKeepState(code);
            }
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(bundle);
        k.e("[AccountPhoneConfirm] Opened", "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[AccountPhoneConfirm] Opened", args);
    }

    @Override
    public void onDestroyView() {
        // Cancelled so no tick or finish callback touches the views once the view is destroyed.
        this.resendTimer.cancel();
        // The base fragment's teardown runs only after the timer is stopped.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancelled again here, which also covers a timer that is still running when the fragment
        // is destroyed.
        this.resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver gets a listener bound to this fragment before it is stored and registered.
        com.synevik.library.k8.a receiver = new com.synevik.library.k8.a();
        com.synevik.library.x5.a listener = new com.synevik.library.x5.a(this);
        k.e(listener, "<set-?>");
        receiver.a = listener;
        this.smsBroadcastReceiver = receiver;
        IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        Activity activity = getActivity();
        // Without an attached activity, nothing is registered.
        if (activity != null) {
            com.synevik.library.k8.a aVar = this.smsBroadcastReceiver;
            if (aVar != null) {
                String senderPermission = "com.google.android.gms.auth.api.phone.permission.SEND";
                // From API 33, registering needs an explicit export flag. The broadcast comes from
                // Google Play services, so the receiver is exported, and only senders that hold
                // the SEND permission can reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.registerReceiver(aVar, intentFilter, senderPermission, null, Context.RECEIVER_EXPORTED);
                } else {
                    activity.registerReceiver(aVar, intentFilter, senderPermission, null);
                }
            } else {
                k.l("smsBroadcastReceiver");
                throw null;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity != null) {
            com.synevik.library.k8.a aVar = this.smsBroadcastReceiver;
            if (aVar != null) {
                // Unregisters the same instance that onStart registered.
                activity.unregisterReceiver(aVar);
            } else {
                k.l("smsBroadcastReceiver");
                throw null;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        k.e(view, "view");
        Toolbar toolbar = getBinding().b.c;
        k.d(toolbar, "binding.appBar.toolbar");
        k.f(toolbar, "$this$navigationClicks");
        // Turns each toolbar navigation click into a call to z4 on this fragment.
        final class NavigationClickHandler extends com.synevik.library.pk.l implements com.synevik.library.ok.l {
            @Override
            public Object invoke(Object click) {
                k.e((r) click, "it");
                a fragment = ConfirmChangesFragment.this;
                fragment.z4();
                return r.a;
            }

            public NavigationClickHandler() {
                super(1);
            }
        }
        // The toolbar's navigation clicks are collected with the handler, scoped by the value m.s
        // gives for this fragment.
        com.synevik.library.b5.m.K(new com.synevik.library.og.a(toolbar), com.synevik.library.b5.m.s(this), new NavigationClickHandler());
        getBinding().b.c.setTitle(R.string.account);
        g1 g1Var = getBinding().b;
        k.d(g1Var, "binding.appBar");
        // Collapses the app bar so the code form is visible right away.
        g1Var.a.setExpanded(false);
        // The Resend tap logs first, then asks the presenter to send a new code.
        getBinding().f.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                k.e("[PhoneConfirm] Click 'Resend' button", "message");
                Object[] args = new Object[0];
                com.synevik.library.jn.a.d.e("[PhoneConfirm] Click 'Resend' button", args);
                ConfirmChangesPresenter presenter = ConfirmChangesFragment.this.presenter;
                if (presenter != null) {
                    presenter.resendCode();
                } else {
                    k.l("presenter");
                    throw null;
                }
            }
        });
        // The text is cleared before the watcher is attached, so the clearing is not reported to
        // it. The watcher receives the field, the value 6, and this fragment.
        getBinding().c.setText("");
        EditText editText = getBinding().c;
        TextInputEditText textInputEditText = getBinding().c;
        k.d(textInputEditText, "binding.codeInput");
        editText.addTextChangedListener(new com.synevik.library.o6.e(textInputEditText, 6, this));
        View codeInput = getBinding().c;
        k.d(codeInput, "binding.codeInput");
        // Runs b5.b on the code field on the UI thread 200 ms after the view is set up.
        codeInput.postDelayed(new com.synevik.library.b5.b(codeInput), 200L);
        com.synevik.library.d3.m activity = getActivity();
        if (activity != null) {
            // Passing null as the sender lets a consent prompt appear for an SMS from any sender.
            // The success and failure listeners are the x5.b.a and x5.c.a objects.
            new zzaa(activity).startSmsUserConsent(null).addOnSuccessListener(com.synevik.library.x5.b.a).addOnFailureListener(com.synevik.library.x5.c.a);
        }
        BaseEditAccountPresenter editAccountPresenter = this.presenter;
        if (editAccountPresenter == null) {
            k.l("presenter");
            throw null;
        }
        // The presenter must receive the pending request and user values from the view model
        // before the user can submit a code. Reading them resolves the view model from the
        // fragment's arguments.
        UpdateUserRequest updateUserRequest = getViewModel().a_4;
        k.e(updateUserRequest, "<set-?>");
        editAccountPresenter.updateRequest = updateUserRequest;
        BaseEditAccountPresenter editAccountPresenter2 = this.presenter;
        if (editAccountPresenter2 != null) {
            editAccountPresenter2.setUserValue(getViewModel().b.e);
            BaseEditAccountPresenter editAccountPresenter3 = this.presenter;
            if (editAccountPresenter3 != null) {
                editAccountPresenter3.setUserExtraValue(getViewModel().b.f);
                // Sets all five text views of the code form to colorTextBlack.
                TextView textView = getBinding().e;
                textView.setTextColor(com.synevik.library.h2.a.b(requireContext(), R.color.colorTextBlack));
                TextView textView2 = getBinding().f;
                textView2.setTextColor(com.synevik.library.h2.a.b(requireContext(), R.color.colorTextBlack));
                TextView textView3 = getBinding().g;
                textView3.setTextColor(com.synevik.library.h2.a.b(requireContext(), R.color.colorTextBlack));
                TextView textView4 = getBinding().i;
                textView4.setTextColor(com.synevik.library.h2.a.b(requireContext(), R.color.colorTextBlack));
                TextView textView5 = getBinding().h;
                textView5.setTextColor(com.synevik.library.h2.a.b(requireContext(), R.color.colorTextBlack));
                return;
            }
            k.l("presenter");
            throw null;
        }
        k.l("presenter");
        throw null;
    }

    @Override
    public void q() {
        k.e("[AccountPhoneConfirm] Open 'Account' screen", "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[AccountPhoneConfirm] Open 'Account' screen", args);
        com.synevik.library.c3.a.x(this, R.id.fromConfirmChangesToAccount, null, 2);
    }

    public final w getBinding() {
        // Each call asks the delegate for the w binding, using the "binding" property metadata.
        return (w) this.bindingDelegate.a(this, $$delegatedProperties[0]);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(g marker) {
        }
    }
}
