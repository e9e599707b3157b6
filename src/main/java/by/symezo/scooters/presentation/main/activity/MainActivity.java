/*
 * Hosts the app's navigation container and carries out the main screen's view commands: error and
 * update snackbars, a blocking progress dialog, a forced-update dialog, and navigation to payment,
 * login and low-balance screens. User taps on these views are pushed into subjects held by
 * MainPresenter. Start-ride and group-ride requests are forwarded to the MapPresenter of the
 * fragment currently shown. Intent extras are parsed in l2 and pushed to the presenter's
 * localNotifications subject. The presenter, converter and fragmentInjector fields must be
 * assigned before the methods that read them run, or those methods throw.
 */
package by.symezo.scooters.presentation.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import by.symezo.scooters.R;
import by.symezo.scooters.common.constants.LowWalletBalanceType;
import by.symezo.scooters.platform.AppService;
import by.symezo.scooters.presentation.main.mvp.presenter.MainPresenter;
import by.symezo.scooters.presentation.map.fragment.MapFragment;
import by.symezo.scooters.presentation.map.mvp.presenter.MapPresenter;
import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentErrorPresenter;
import by.symezo.scooters.presentation.payment.mvp.presenter.PaymentSuccessPresenter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.synevik.library.b5.m;
import com.synevik.library.d3.y;
import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.dk.r;
import com.synevik.library.o5.t;
import com.synevik.library.pk.k;
import com.synevik.library.u6.b;
import com.synevik.library.yk.s;

import java.util.List;

import moxy.presenter.InjectPresenter;

/**
 * The main activity hosts the fragment container for the Navigation Controller
 */
public final class MainActivity extends com.synevik.library.d6.a implements b, com.synevik.library.oh.c {

    /**
     * Holds the binding built by MainActivityViewFactory from activity_main; B0 reads it through
     * getValue.
     */
    public final f viewBinding = g.a(h.NONE, new MainActivityViewFactory(this));

    /**
     * An indefinite, green app-update snackbar attached to the window's content view rather than
     * to the fragment container; z1 shows or dismisses it, b1 rewrites its text and P1 sets its
     * button, all through getSnackbar.
     */
    public final f snackbar = g.a(h.NONE, new com.synevik.library.ok.a() {
        @Override
        public Snackbar c() {
            final View rootView = MainActivity.this.findViewById(android.R.id.content);
            final Snackbar snackbar = Snackbar.make(rootView, rootView.getResources().getText(R.string.AppUpdate_DownloadPending), Snackbar.LENGTH_INDEFINITE);
            snackbar.setBackgroundTint(com.synevik.library.c3.a.d(MainActivity.this, R.color.colorGreen));
            snackbar.setTextColor(com.synevik.library.c3.a.d(MainActivity.this, R.color.colorWhite));
            snackbar.setActionTextColor(com.synevik.library.c3.a.d(MainActivity.this, R.color.colorWhite));
            return snackbar;
        }
    });
    /**
     * A non-cancelable dialog showing dialog_progress; l(true) shows it and l(false) dismisses it,
     * so the user cannot back out of it in between.
     */
    public final f progressDialog = g.a(h.NONE, new com.synevik.library.ok.a() {
        @Override
        public com.synevik.library.n0.h c() {
            return new MaterialAlertDialogBuilder(MainActivity.this, R.style.AlertDialogTheme_Progress)
                    .setView(R.layout.dialog_progress)
                    .setCancelable(false)
                    .create();
        }
    });

    @InjectPresenter
    public MainPresenter presenter;
    /**
     * Returned by p(); if it is left unset, p() throws instead of returning null.
     */
    public com.synevik.library.oh.b<Object> fragmentInjector;
    public com.synevik.library.p5.c converter;
    public AppService appService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that views created from here on are styled
        // with AppTheme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An Intent delivered to the already running activity goes through the same extras parsing
        // as any other call to l2.
        l2(intent);
    }

    @Override
    public com.synevik.library.d4.a B0() {
        // The cast matches the type that MainActivityViewFactory.c creates.
        return (com.synevik.library.h5.a) viewBinding.getValue();
    }

    /// Public

    @Override
    public com.synevik.library.oh.a p() {
        com.synevik.library.oh.b<Object> injector = fragmentInjector;
        if (injector == null) {
            k.l("fragmentInjector");
            throw null;
        }
        return injector;
    }

    @Override
    public void r0() {
        String packageName = getPackageName();
        k.d(packageName, "packageName");
        com.synevik.library.c3.a.A(this, packageName, false, 2);
    }

    @Override
    public void k(String message) {
        k.e(message, "text");
        com.synevik.library.jn.a.d.e("[Main] Show error (" + message + ")", new Object[0]);

        // Anchored to the fragment container, not to the window content used by the update
        // snackbar.
        View container = findViewById(R.id.fragmentContainer);
        k.d(container, "findViewById(R.id.fragmentContainer)");
        int duration = Snackbar.LENGTH_INDEFINITE;
        // Duration scales with message length: 20 characters gives LENGTH_SHORT, 45 gives
        // LENGTH_LONG, and 60 or more stays indefinite.
        if (message.length() < 30) duration = Snackbar.LENGTH_SHORT;
        else if (message.length() < 60) duration = Snackbar.LENGTH_LONG;
        final View view = container;
        final Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.setBackgroundTint(com.synevik.library.c3.a.l(view, R.color.colorWrong));
        snackbar.setTextColor(com.synevik.library.c3.a.l(view, R.color.colorWhite));
        snackbar.setActionTextColor(com.synevik.library.c3.a.l(view, R.color.colorWhite));
        // An indefinite snackbar never hides by itself, so only that case gets an OK button;
        // tapping a Snackbar action also dismisses the bar.
        if (duration == Snackbar.LENGTH_INDEFINITE) {
            snackbar.setAction(R.string.ok, com.synevik.library.r6.a.e);
        }
        snackbar.show();
    }

    @Override
    public void l(boolean progressVisible) {
        com.synevik.library.jn.a.d.e("[Progress] " + (progressVisible ? "Show" : "Hide"), new Object[0]);
        if (progressVisible) {
            ((com.synevik.library.n0.h) progressDialog.getValue()).show();
        } else {
            ((com.synevik.library.n0.h) progressDialog.getValue()).dismiss();
        }
    }

    @Override
    public void z1(boolean visible) {
        if (visible) {
            getSnackbar().show();
        } else {
            // 3 is the manual dismiss event
            getSnackbar().dispatchDismiss(3);
        }
    }

    @Override
    public void b1(String text) {
        k.e(text, "text");
        // Reaches into the snackbar's view tree: its first child is expected to be a
        // SnackbarContentLayout, whose message view gets the new text, and any other layout would
        // fail the cast.
        ViewGroup snackbarView = (ViewGroup) getSnackbar().getView();
        SnackbarContentLayout snackbarContainer = (SnackbarContentLayout) snackbarView.getChildAt(0);
        TextView snackbarText = snackbarContainer.getMessageView();
        snackbarText.setText(text);
    }

    @Override
    public void P1(int actionTextRes) {
        // The presenter is read when the button is tapped, not when the action is set, and the tap
        // pushes r.a into its appUpdateBarClicks subject.
        getSnackbar().setAction(actionTextRes, new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainPresenter presenter = MainActivity.this.presenter;
                if (presenter == null) {
                    k.l("presenter");
                    throw null;
                }
                com.synevik.library.sg.c onAppUpdateBarButtonClick = presenter.appUpdateBarClicks;
                k.d(onAppUpdateBarButtonClick, "onAppUpdateBarButtonClick");
                m.B(onAppUpdateBarButtonClick, r.a);
            }
        });
    }

    @Override
    public void Q0() {
        finish();
    }

    @Override
    public void j2() {
        com.synevik.library.jn.a.d.e("[AppUpdateRequired] Show modal", new Object[0]);

        // The dialog cannot be cancelled and has only an install button, so it stays until that
        // button is pressed; the press pushes r.a into the presenter's googlePlayClicks.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.AppUpdate_Required_Title)
                .setMessage(R.string.AppUpdate_Required_Message)
                .setCancelable(false)
                .setPositiveButton(R.string.AppUpdate_Install, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        MainPresenter presenter = MainActivity.this.presenter;
                        if (presenter == null) {
                            k.l("presenter");
                            throw null;
                        }
                        com.synevik.library.sg.c onAppUpdateRequiredInstallClick = presenter.googlePlayClicks;
                        k.d(onAppUpdateRequiredInstallClick, "onAppUpdateRequiredInstallClick");
                        m.B(onAppUpdateRequiredInstallClick, r.a);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void l2(Intent intent) {
        k.e(intent, "intent");

        Bundle extras = intent.getExtras();
        // Without extras there is nothing to parse; a second call with the same Intent also stops
        // here once the extras have been replaced below.
        if (extras == null) return;
        k.d(extras, "intent.extras ?: return");

        com.synevik.library.w5.a.e action = null;

        // Each of the four keys is optional and parsed independently; a missing key leaves its
        // value null.
        String actionValue = extras.getString("action");
        if (actionValue != null) {
            com.synevik.library.w5.a.e.a_2 availableAction = com.synevik.library.w5.a.e.s;
            k.d(actionValue, "it");
            action = availableAction.a(actionValue);
        }

        t ride = null;
        String rideId = extras.getString("ride_id");
        if (rideId != null) {
            // If s.f gives null for the id text, ride stays null rather than the call failing.
            Number number = s.f(rideId);
            if (number != null) ride = new t(number.longValue());
        }

        com.synevik.library.w5.a.a_2 card = null;
        String cardJson = extras.getString("credit_card");
        if (cardJson != null) {
            // The converter is needed only when card or order JSON is present; a null converter
            // then throws.
            com.synevik.library.p5.c converter = this.converter;
            if (converter == null) {
                k.l("converter");
                throw null;
            }
            k.d(cardJson, "it");
            card = (com.synevik.library.w5.a.a_2) converter.a(cardJson, com.synevik.library.w5.a.a_2.class);
        }

        com.synevik.library.q5.d order = null;
        String orderJson = extras.getString("order");
        if (orderJson != null) {
            com.synevik.library.p5.c converter = this.converter;
            if (converter == null) {
                k.l("converter");
                throw null;
            }
            k.d(orderJson, "it");
            order = (com.synevik.library.q5.d) converter.a(orderJson, com.synevik.library.q5.d.class);
        }

        // Without an action, nothing is delivered and the extras stay in place. With one, the
        // extras are first replaced by an empty Bundle so the same Intent cannot deliver them
        // again.
        if (action == null) return;
        intent.replaceExtras(new Bundle());
        MainPresenter presenter = this.presenter;
        if (presenter == null) {
            k.l("presenter");
            throw null;
        }
        com.synevik.library.sg.c onPushNotification = presenter.localNotifications;
        k.d(onPushNotification, "onPushNotification");
        // All four parsed values travel together to the presenter's localNotifications subject as
        // one object.
        m.B(onPushNotification, new com.synevik.library.w5.a.d(action, ride, card, order));
    }

    @Override
    public void C2() {
        com.synevik.library.jn.a.d.e("[Main] Show 'Low wallet balance' modal", new Object[0]);
        // The NavController is looked up for the fragmentContainer view and moved along
        // toLowBalance with arguments built for the CONTINUE type.
        NavController navController = com.synevik.library.c3.a.h(this, R.id.fragmentContainer);
        com.synevik.library.x6.a action = new com.synevik.library.x6.a(LowWalletBalanceType.CONTINUE);
        com.synevik.library.c3.a.w(navController, R.id.toLowBalance, action.a());
    }

    @Override
    public void O() {
        // The call is forwarded only when the current fragment is a MapFragment whose presenter
        // and subject both exist; otherwise it is silently dropped.
        Fragment f = getCurrentFragment();
        MapFragment mapFragment = f instanceof MapFragment ? (MapFragment) f : null;
        MapPresenter presenter = mapFragment != null ? mapFragment.F4() : null;
        com.synevik.library.sg.c onStartRideMoneyFreezeConfirm = presenter != null ? presenter.startRideMoneyFreezeConfirms : null;
        if (onStartRideMoneyFreezeConfirm == null) return;
        m.A(onStartRideMoneyFreezeConfirm);
    }

    @Override
    public void p1() {
        com.synevik.library.jn.a.d.e("[Main] Open 'Payment' screen", new Object[0]);
        NavController navController = com.synevik.library.c3.a.h(this, R.id.fragmentContainer);
        navController.navigate(R.id.screenPayment, null);
    }

    @Override
    public void F1() {
        com.synevik.library.jn.a.d.e("[Main] Open 'Login Phone' screen", new Object[0]);
        NavController navController = com.synevik.library.c3.a.h(this, R.id.fragmentContainer);
        navController.navigate(R.id.toLoginPhone, null);
    }

    @Override
    public void D2() {
        com.synevik.library.jn.a.d.e("[Main] Show 'Card verified' modal", new Object[0]);
        NavController navController = com.synevik.library.c3.a.h(this, R.id.fragmentContainer);
        com.synevik.library.f7.b action = new com.synevik.library.f7.b(PaymentSuccessPresenter.Mode.AddCardSuccess, null, 2, null);
        com.synevik.library.c3.a.w(navController, R.id.toPaymentSuccess, action.a());
    }

    @Override
    public void E0() {
        com.synevik.library.jn.a.d.e("[Main] Show 'Card not verified' modal", new Object[0]);
        NavController navController = com.synevik.library.c3.a.h(this, R.id.fragmentContainer);

        // The error screen gets the AddCardError mode and a localized error text from resources as
        // its description.
        PaymentErrorPresenter.Mode mode = PaymentErrorPresenter.Mode.AddCardError;
        String descr = getString(R.string.Masterpass_Error_Message);
        k.d(descr, "getString(R.string.Masterpass_Error_Message)");

        com.synevik.library.f7.a error =
                new com.synevik.library.f7.a(mode, descr);
        com.synevik.library.c3.a.w(navController, R.id.toPaymentError, error.a());
    }

    @Override
    public void E3() {
        // Same lookup as O, but it pushes into groupRideClicks.
        Fragment f = getCurrentFragment();
        MapFragment mapFragment = f instanceof MapFragment ? (MapFragment) f : null;
        MapPresenter presenter = mapFragment != null ? mapFragment.F4() : null;
        com.synevik.library.sg.c onCreateRideClick = presenter != null ? presenter.groupRideClicks : null;
        if (onCreateRideClick == null) return;
        m.A(onCreateRideClick);
    }

    @Override
    public void L1() {
        // Same lookup as O, targeting startRideOnboardedClicks.
        Fragment f = getCurrentFragment();
        MapFragment mapFragment = f instanceof MapFragment ? (MapFragment) f : null;
        MapPresenter presenter = mapFragment != null ? mapFragment.F4() : null;
        com.synevik.library.sg.c onStartRideOnboardedClicks = presenter != null ? presenter.startRideOnboardedClicks : null;
        if (onStartRideOnboardedClicks == null) return;
        m.A(onStartRideOnboardedClicks);
    }

    public final Snackbar getSnackbar() {
        return (Snackbar) snackbar.getValue();
    }

    /**
     * Finds the fragment in fragmentContainer, then returns the first entry in that fragment's
     * child manager. The result is null when there is no host or the child list is empty or null,
     * and any further children are ignored.
     */
    public final Fragment getCurrentFragment() {
        Fragment host = getSupportFragmentManager().H(R.id.fragmentContainer);
        if (host != null) {
            y childFragmentManager = host.getChildFragmentManager();
            if (childFragmentManager != null) {
                List<Fragment> fragments = childFragmentManager.N();
                return fragments == null || fragments.size() == 0 ? null : fragments.get(0);
            }
        }
        return null;
    }
}
