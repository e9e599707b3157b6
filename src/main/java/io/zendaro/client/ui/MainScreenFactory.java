/*
 * Produces one of three objects for MainActivity through a single Function0 whose kind picks the
 * result. Kind 0 returns a MainPresenter looked up from the activity. Kind 1 returns a new
 * Snackbar on the activity's content view with tinted background and text colors. Any other kind
 * returns a dialog from a MaterialAlertDialogBuilder. Each invoke() creates a fresh Snackbar or
 * dialog, so a caller that wants a single instance has to keep the first result.
 */
package io.zendaro.client.ui;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class MainScreenFactory implements Function0 {
    public final MainActivity activity;
    /**
     * 0 gives the presenter, 1 gives the snackbar, and any other value gives the dialog.
     */
    public final int kind;

    public MainScreenFactory(MainActivity mainActivity, int kind2) {
        this.kind = kind2;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                KProperty<Object>[] kPropertyArr = MainActivity.$$delegatedProperties;
                // The lookup result is cast to MainPresenter, so a lookup that returns another
                // type fails here.
                return (MainPresenter) AndroidKoinScopeExtKt.a(this.activity).c(Reflection.a(MainPresenter.class), null, null);
            case 1:
                KProperty<Object>[] kPropertyArr2 = MainActivity.$$delegatedProperties;
                AppCompatActivity appCompatActivity = this.activity;
                // Anchoring to android.R.id.content places the snackbar over the whole activity
                // layout.
                View findViewById = appCompatActivity.findViewById(android.R.id.content);
                int[] styleAttrs = Snackbar.C;
                Snackbar snackbar = Snackbar.make(findViewById, findViewById.getResources().getText(2132082719), -2);
                ColorStateList valueOf = ColorStateList.valueOf(ContextCompat.getColor(appCompatActivity, 2131099812));
                BaseTransientBottomBar.SnackbarBaseLayout snackbarBaseLayout = snackbar.i;
                // The background tint comes from a color resource resolved against the activity.
                snackbarBaseLayout.setBackgroundTintList(valueOf);
                int c = ContextCompat.getColor(appCompatActivity, 2131099744);
                ((SnackbarContentLayout) snackbarBaseLayout.getChildAt(0)).getMessageView().setTextColor(c);
                int c2 = ContextCompat.getColor(appCompatActivity, 2131099744);
                ((SnackbarContentLayout) snackbarBaseLayout.getChildAt(0)).getActionView().setTextColor(c2);
                return snackbar;
            default:
                KProperty<Object>[] kPropertyArr3 = MainActivity.$$delegatedProperties;
                AppCompatActivity appCompatActivity2 = this.activity;
                // The dialog builder is created with a fixed theme resource.
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(appCompatActivity2, 2132148231);
                AlertController.AlertParams alertParams = materialAlertDialogBuilder.a;
                alertParams.q = 2131624013;
                alertParams.k = false;
                return materialAlertDialogBuilder.a();
        }
    }
}
