/*
 * Gives static access to the Android AdServices managers and to AdSelectionConfig builder steps,
 * along with two unrelated platform helpers for SoundPool and activity transitions. Each method
 * forwards straight to one platform call and keeps no state. To build a selection config, start
 * with newSelectionBuilder and pass the builder through withDecisionLogic and withTrustedSignals;
 * each step returns the same builder so the calls can be chained.
 */
package app.adservices;

import android.adservices.adid.AdIdManager;
import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionManager;
import android.adservices.appsetid.AppSetIdManager;
import android.content.Context;
import android.media.SoundPool;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public final class AdServicesHelper {

    public static final AdIdManager getAdIdManager(Context context) {
        return AdIdManager.get(context);
    }

    public static final AppSetIdManager getAppSetIdManager(Context context) {
        return AppSetIdManager.get(context);
    }

    public static final AdSelectionManager getAdSelectionManager(Context context) {
        return AdSelectionManager.get(context);
    }

    public static final AdSelectionConfig.Builder newSelectionBuilder() {
        return new AdSelectionConfig.Builder();
    }

    /**
     * Sets the decision-logic URI to Uri.EMPTY and returns the builder the setter gives back, so
     * calls can be chained.
     */
    public static final AdSelectionConfig.Builder withDecisionLogic(AdSelectionConfig.Builder builder) {
        return builder.setDecisionLogicUri(Uri.EMPTY);
    }

    public static final AdSelectionConfig.Builder withTrustedSignals(AdSelectionConfig.Builder builder) {
        return builder.setTrustedScoringSignalsUri(Uri.EMPTY);
    }

    // Only casts the argument; the result is not used.
    public static final void verifySelectionManager(Object manager) {
        AdSelectionManager selectionManager = (AdSelectionManager) manager;
    }

    public static final void noop() {
    }

    public static final void applyContext(SoundPool.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static final void fadeOutActivity(AppCompatActivity activity) {
        // Passes override type 1, which is Activity.OVERRIDE_TRANSITION_CLOSE, with enter
        // animation 0 (none) and the platform fade_out as the exit animation.
        activity.overrideActivityTransition(1, 0, android.R.anim.fade_out);
    }

}
