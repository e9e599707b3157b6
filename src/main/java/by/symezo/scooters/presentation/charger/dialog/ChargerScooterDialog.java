/*
 * Shows one scooter in a modal with its number, status, battery, light and signal switches, a
 * Close button, and a Get Route button that opens an external navigation app. onViewCreated copies
 * the scooter from the fragment arguments into the injected ChargerScooterPresenter. The presenter
 * reaches this dialog through its view state, the b interface implemented here: j1 fills the
 * views, w3 sets a switch, d2 shows the map app chooser and t3 launches an app. Views are read
 * through A4 from the binding that BindingFactory inflates, and S0, k and l are passed on to the
 * view from z4 when there is one.
 */
package by.symezo.scooters.presentation.charger.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.charger.mvp.presenter.ChargerScooterPresenter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.f6.a;
import com.synevik.library.h5.e;
import com.synevik.library.n6.b;
import com.synevik.library.q5.p;
import com.synevik.library.ti.d;
import com.synevik.library.u0.n0;
import com.synevik.library.y;

import java.util.NoSuchElementException;

import moxy.presenter.InjectPresenter;

public final class ChargerScooterDialog extends a implements b {

    public static final Companion Companion = new Companion(null);
    @InjectPresenter
    public ChargerScooterPresenter presenter;
    /**
     * A4 returns the value of bindingLazy, built from BindingFactory, which inflates
     * dialog_charger_scooter. Every method here reads its views through A4 rather than holding
     * them.
     */
    public final f bindingLazy = g.a(h.NONE, new BindingFactory(this));

    @Override
    public boolean D4() {
        return true;
    }

    @Override
    public e A4() {
        return (e) this.bindingLazy.getValue();
    }

    /**
     * Fails the same way as the Moxy binder when the presenter has not been injected: k.l is
     * called with the field name, then a NullPointerException follows.
     */
    public final ChargerScooterPresenter getPresenter() {
        ChargerScooterPresenter chargerScooterPresenter = this.presenter;
        if (chargerScooterPresenter != null) {
            return chargerScooterPresenter;
        }
        com.synevik.library.pk.k.l("presenter");
        throw null;
    }

    /**
     * Forwarded to the view from z4 when it is non-null; with no such view the call is dropped. k
     * and l below do the same.
     */
    @Override
    public void S0(int flag) {
        com.synevik.library.h6.b hostView = z4();
        if (hostView != null) {
            hostView.S0(flag);
        }
    }

    /**
     * Shows a single-choice chooser of navigation apps named by R.array.type_maps; with no context
     * the item list is null. Picking an item calls the listener with that item's index as which.
     */
    @Override
    public void d2() {
        String[] stringArray;
        Resources resources;
        Context context = getContext();
        if (context != null && (resources = context.getResources()) != null) {
            stringArray = resources.getStringArray(R.array.type_maps);
        } else {
            stringArray = null;
        }
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        materialAlertDialogBuilder.setTitle(R.string.choose_app);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                ChargerScooterPresenter presenter = ChargerScooterDialog.this.getPresenter();
                // which is matched against the e code of the first three a5.a constants, not
                // against their ordinal, and the matching constant's ordinal then picks the app.
                // If no code matches, NoSuchElementException is thrown.
                com.synevik.library.a5.a[] types = com.synevik.library.a5.a.values();
                for (int index = 0; index < 3; index++) {
                    com.synevik.library.a5.a type = types[index];
                    if (type.e == which) {
                        com.synevik.library.pk.k.e(type, "type");
                        // With no scooter loaded, the click does nothing but return.
                        if (presenter.scootersResponse != null) {
                            int ordinal = type.ordinal();
                            if (ordinal == 0) {
                                // Route in Yandex Navigator to the scooter's coordinates
                                Object[] args = new Object[2];
                                p scooter = presenter.scootersResponse;
                                com.synevik.library.pk.k.c(scooter);
                                args[0] = scooter.a();
                                p scooter2 = presenter.scootersResponse;
                                com.synevik.library.pk.k.c(scooter2);
                                args[1] = scooter2.b();
                                String url = com.synevik.library.ba.a.H(args, 2,
                                        "yandexnavi://build_route_on_map?lat_to=%s&lon_to=%s",
                                        "java.lang.String.format(this, *args)");
                                b viewState = presenter.getViewState();
                                Uri uri = Uri.parse(url);
                                com.synevik.library.pk.k.d(uri, "Uri.parse(url)");
                                // t3 restricts the intent to this package, so the URI goes only to
                                // that app and not to a system chooser.
                                viewState.t3(uri, "ru.yandex.yandexnavi");
                            } else if (ordinal == 1) {
                                // Needs the current location first, resolved asynchronously
                                com.synevik.library.ti.b disposables = presenter.disposables;
                                // Asks gpsProvider.a for a location with BalancedPower and 3000L,
                                // runs it on schedulers.b(), and hands the result to an m6.b built
                                // on the presenter.
                                d disposable = presenter.gpsProvider.a(com.synevik.library.l5.a.a_2.BalancedPower, 3000L)
                                        .f(presenter.schedulers.b()).g(new com.synevik.library.m6.b<>(presenter));
                                com.synevik.library.pk.k.d(disposable,
                                        "gpsProvider.currentLocat\u2026ANDEX_MAPS)\n            }");
                                // The subscription is kept in presenter.disposables through
                                // lc.a.s0 rather than dropped.
                                com.synevik.library.lc.a.s0(disposables, disposable);
                            } else if (ordinal == 2) {
                                // Navigation in Google Maps
                                Object[] args = new Object[1];
                                p scooter = presenter.scootersResponse;
                                com.synevik.library.pk.k.c(scooter);
                                args[0] = com.synevik.library.b5.m.c(scooter);
                                String url = com.synevik.library.ba.a.H(args, 1, "google.navigation:q=%s",
                                        "java.lang.String.format(this, *args)");
                                b viewState = presenter.getViewState();
                                Uri uri = Uri.parse(url);
                                com.synevik.library.pk.k.d(uri, "Uri.parse(url)");
                                viewState.t3(uri, "com.google.android.apps.maps");
                            }
                        }
                        return;
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
        };
        AlertController.AlertParams params = materialAlertDialogBuilder.P;
        params.mItems = stringArray;
        params.mOnClickListener = onClickListener;
        // -1 leaves no list item preselected, and mIsSingleChoice shows the items as a
        // radio-button list.
        params.mCheckedItem = -1;
        params.mIsSingleChoice = true;
        // A null listener means Cancel only dismisses the chooser, and mCancelable lets the back
        // key cancel it too.
        materialAlertDialogBuilder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        materialAlertDialogBuilder.P.mCancelable = true;
        materialAlertDialogBuilder.create().show();
    }

    @Override
    public void j1(p scooter) {
        String str;
        Resources resources;
        String[] stringArray;
        com.synevik.library.pk.k.e(scooter, "scooter");
        TextView textView = A4().g;
        com.synevik.library.pk.k.d(textView, "binding.txtNumber");
        textView.setText(getString(R.string.scooter_number, scooter.f().e));
        Context context = getContext();
        // scooter.i().e is used as an index into R.array.scooter_status, so it must be a valid
        // index or the lookup throws ArrayIndexOutOfBoundsException. With no context, str stays
        // null.
        if (context == null || (resources = context.getResources()) == null || (stringArray = resources.getStringArray(R.array.scooter_status)) == null) {
            str = null;
        } else {
            str = stringArray[scooter.i().e];
        }
        // A null or empty status leaves txtStatus untouched, so it keeps whatever text it already
        // had.
        if (!(str == null || str.length() == 0)) {
            TextView textView2 = A4().h;
            com.synevik.library.pk.k.d(textView2, "binding.txtStatus");
            textView2.setText(getString(R.string.status, str));
        }
        String str3 = getString(R.string.count_battery, String.valueOf(scooter.d()));
        com.synevik.library.pk.k.d(str3, "getString(R.string.count\u2026ooter.battery.toString())");
        TextView textView3 = A4().f;
        com.synevik.library.pk.k.d(textView3, "binding.txtBattery");
        textView3.setText(str3);
        n0 lightSwitch = A4().d;
        com.synevik.library.pk.k.d(lightSwitch, "binding.switcherLight");
        // The switches mirror scooter.e() and scooter.c(). The click listeners are attached
        // afterwards, with y given 0 for the light switch and 1 for the signal switch.
        lightSwitch.setChecked(scooter.e());
        n0 signalSwitch = A4().e;
        com.synevik.library.pk.k.d(signalSwitch, "binding.switcherSignal");
        signalSwitch.setChecked(scooter.c());
        A4().d.setOnClickListener(new y(0, this));
        A4().e.setOnClickListener(new y(1, this));
    }

    @Override
    public void k(String text) {
        com.synevik.library.pk.k.e(text, "text");
        com.synevik.library.h6.b hostView = z4();
        if (hostView != null) {
            hostView.k(text);
        }
    }

    @Override
    public void l(boolean z) {
        com.synevik.library.h6.b hostView = z4();
        if (hostView != null) {
            hostView.l(z);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        com.synevik.library.pk.k.e(view, "view");
        super.onViewCreated(view, bundle);
        // The scooter passed under SCOOTER_RESPONSE replaces the presenter's scootersResponse.
        // With no arguments, the presenter keeps its earlier value, which may be null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ChargerScooterPresenter chargerScooterPresenter = this.presenter;
            if (chargerScooterPresenter == null) {
                com.synevik.library.pk.k.l("presenter");
                throw null;
            }
            chargerScooterPresenter.scootersResponse = (p) arguments.getParcelable("SCOOTER_RESPONSE");
        }
        p scootersResponse = getPresenter().scootersResponse;
        // With no scooter, the log reads Opened (null).
        String message = "[Modal][ChargerScooterDialog] Opened (" + (scootersResponse != null ? scootersResponse.f() : null) + ')';
        com.synevik.library.pk.k.e(message, "message");
        com.synevik.library.jn.a.d.e(message, new Object[0]);
        // Binding view c gets index 0, Close, and b gets index 1, Get Route, matching the branches
        // in ActionClickListener.
        A4().c.setOnClickListener(new ActionClickListener(0, this));
        A4().b.setOnClickListener(new ActionClickListener(1, this));
    }

    @Override
    public void t3(Uri uri, String packageName) {
        com.synevik.library.pk.k.e(uri, "uri");
        com.synevik.library.pk.k.e(packageName, "packageName");
        // ACTION_VIEW is restricted by setPackage, so only packageName can handle the URI.
        Intent data = new Intent("android.intent.action.VIEW", uri).setPackage(packageName);
        com.synevik.library.pk.k.d(data, "Intent(ACTION_VIEW, uri).setPackage(packageName)");
        com.synevik.library.pk.k.e(this, "$this$startExternalActivity");
        com.synevik.library.pk.k.e(data, "intent");
        Context requireContext = requireContext();
        com.synevik.library.pk.k.d(requireContext, "requireContext()");
        com.synevik.library.pk.k.e(requireContext, "$this$startExternalActivity");
        com.synevik.library.pk.k.e(data, "intent");
        // z starts true and is cleared only once startActivity returns, so it stays true exactly
        // when ActivityNotFoundException was caught. Other exceptions are not caught and
        // propagate.
        boolean z = true;
        try {
            requireContext.startActivity(data);
            z = false;
        } catch (ActivityNotFoundException unused) {
        }
        // The target app is not installed
        if (z) {
            Context requireContext2 = requireContext();
            com.synevik.library.pk.k.d(requireContext2, "requireContext()");
            com.synevik.library.c3.a.A(requireContext2, packageName, false, 2);
        }
    }

    @Override
    public void w3(int type, boolean isChecked) {
        // type 0 sets the light switch and 1 the signal switch; any other value changes nothing.
        if (type == 0) {
            n0 lightSwitch = A4().d;
            com.synevik.library.pk.k.d(lightSwitch, "binding.switcherLight");
            lightSwitch.setChecked(isChecked);
        } else if (type == 1) {
            n0 signalSwitch = A4().e;
            com.synevik.library.pk.k.d(signalSwitch, "binding.switcherSignal");
            signalSwitch.setChecked(isChecked);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(com.synevik.library.pk.g defaultConstructorMarker) {
        }
    }
}
