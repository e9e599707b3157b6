/*
 * Routes clicks from the charger map screen's widgets to the fragment or to its presenter. One
 * class covers seven cases: clickId picks the branch in onClick, and target is the object that
 * branch casts to ChargerMapFragment. ChargerMapFragment.onViewCreated creates one listener per
 * widget, with ids 0 to 6 and itself as target. Each branch first passes a fixed label to a.d.e.
 * It then does one of four things: sends a command through the presenter's view state, flips the
 * scooter list's visibility with an arrow animation, starts the camera permission chain, or
 * chooses between two exit paths.
 */
package by.symezo.scooters.presentation.map.fragment;

import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.presentation.map.mvp.presenter.ChargerMapPresenter;

import com.synevik.library.b7.g;
import com.synevik.library.jn.a;
import com.synevik.library.pk.k;
import com.synevik.library.ti.b;
import com.synevik.library.ti.d;
import com.synevik.library.wk.f;

import java.util.Arrays;

public final class ChargerMapClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch. Only values 0 through 6 are handled, matching the ids assigned
     * in ChargerMapFragment.onViewCreated.
     */
    public final int clickId;
    /**
     * Stored as Object and cast inside each branch. A target that is not a ChargerMapFragment
     * therefore fails with ClassCastException on click, not when the listener is constructed.
     */
    public final Object target;

    public ChargerMapClickListener(int i, Object obj) {
        this.clickId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickId) {
            case 0:
                k.e("[Map] Click 'Menu' button", "message");
                k.e(new Object[0], "args");
                a.d.e("[Map] Click 'Menu' button", Arrays.copyOf(new Object[0], 0));
                ChargerMapFragment chargerMapFragment = (ChargerMapFragment) this.target;
                f[] bindingProperties = ChargerMapFragment.bindingProperties;
                // 8388611 is the platform's Gravity.START value. The second call runs only when
                // the first returns 0; otherwise the click does nothing more.
                if (chargerMapFragment.getBinding().c.i(8388611) == 0) {
                    ((ChargerMapFragment) this.target).getBinding().c.t(8388611, true);
                    return;
                }
                return;
            case 1:
                k.e("[ChargerMap] Click 'Filters' button", "message");
                k.e(new Object[0], "args");
                a.d.e("[ChargerMap] Click 'Filters' button", Arrays.copyOf(new Object[0], 0));
                // F4 returns the injected presenter. The command goes through Moxy's view state,
                // which forwards it to the attached view, and ChargerMapFragment.w2 builds the
                // filters dialog.
                ChargerMapPresenter presenter = ((ChargerMapFragment) this.target).F4();
                presenter.getViewState().w2();
                return;
            case 2:
                k.e("[ChargerMap] Click layout card", "message");
                k.e(new Object[0], "args");
                a.d.e("[ChargerMap] Click layout card", Arrays.copyOf(new Object[0], 0));
                ChargerMapFragment chargerMapFragment2 = (ChargerMapFragment) this.target;
                f[] bindingProperties2 = ChargerMapFragment.bindingProperties;
                // The delayed transition must begin before the visibility change, so the framework
                // can animate the layout change that follows. Done afterwards, the change would
                // appear without animation.
                TransitionManager.beginDelayedTransition(chargerMapFragment2.getBinding().h);
                RecyclerView recyclerView = chargerMapFragment2.getBinding().m;
                k.d(recyclerView, "binding.recyclerScooters");
                float fromDegrees;
                float toDegrees;
                // 0 is View.VISIBLE. A visible list is set to 8 (View.GONE) and the arrow turns
                // from 180 to 0 degrees. A gone or invisible list is shown, and the arrow turns
                // from 0 to 180.
                if (recyclerView.getVisibility() == 0) {
                    RecyclerView recyclerView2 = chargerMapFragment2.getBinding().m;
                    k.d(recyclerView2, "binding.recyclerScooters");
                    k.e(recyclerView2, "$this$gone");
                    recyclerView2.setVisibility(8);
                    fromDegrees = 180.0f;
                    toDegrees = 0.0f;
                } else {
                    RecyclerView recyclerView3 = chargerMapFragment2.getBinding().m;
                    k.d(recyclerView3, "binding.recyclerScooters");
                    k.e(recyclerView3, "$this$show");
                    recyclerView3.setVisibility(0);
                    fromDegrees = 0.0f;
                    toDegrees = 180.0f;
                }
                // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 on each axis rotates the
                // arrow about its own centre.
                RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, 1, 0.5f, 1, 0.5f);
                // Keeps the end angle once the animation finishes. Without it, the arrow would
                // snap back to its unrotated drawable, and the next click's start angle would not
                // match what is on screen.
                rotateAnimation.setFillAfter(true);
                // The duration is in milliseconds.
                rotateAnimation.setDuration(450);
                chargerMapFragment2.getBinding().d.startAnimation(rotateAnimation);
                return;
            case 3:
                k.e("[ChargerMap] Click 'Scan' button", "message");
                k.e(new Object[0], "args");
                a.d.e("[ChargerMap] Click 'Scan' button", Arrays.copyOf(new Object[0], 0));
                ChargerMapPresenter presenter2 = ((ChargerMapFragment) this.target).F4();
                b disposables = presenter2.disposables;
                // Requests the Camera permission through presenter2.permissionManager2 and chains
                // three calls onto the result. The last call takes a g built with the presenter.
                // The resulting d is the handle that the next lines pass along.
                d subscription = presenter2.permissionManager2.c(com.synevik.library.m5.b.Camera).d(com.synevik.library.b7.f.e).f(presenter2.schedulers2.b()).g(new g<>(presenter2));
                k.d(subscription, "permissionManager.reques…ewState.openQrScanner() }");
                // The handle is passed, together with the presenter's disposables, to
                // com.synevik.library.lc.a.s0.
                com.synevik.library.lc.a.s0(disposables, subscription);
                return;
            case 4:
                k.e("[ChargerMap] Click 'History' button", "message");
                k.e(new Object[0], "args");
                a.d.e("[ChargerMap] Click 'History' button", Arrays.copyOf(new Object[0], 0));
                ChargerMapPresenter presenter3 = ((ChargerMapFragment) this.target).F4();
                presenter3.getViewState().Z3();
                return;
            case 5:
                k.e("[ChargerMap] Click 'Search' button", "message");
                k.e(new Object[0], "args");
                a.d.e("[ChargerMap] Click 'Search' button", Arrays.copyOf(new Object[0], 0));
                ChargerMapPresenter presenter4 = ((ChargerMapFragment) this.target).F4();
                presenter4.getViewState().d4();
                return;
            case 6:
                k.e("[ChargerMap] Click 'Exit Charger Mode' button", "message");
                k.e(new Object[0], "args");
                a.d.e("[ChargerMap] Click 'Exit Charger Mode' button", Arrays.copyOf(new Object[0], 0));
                ChargerMapPresenter presenter5 = ((ChargerMapFragment) this.target).F4();
                // With an empty loadedScooters list, userStorage.F(false) runs first, and then the
                // view state's g, which ChargerMapFragment implements with the fromChargerMapToMap
                // action. If any loaded scooter remains, P2 is sent instead, and the fragment
                // shows it as the complete_all_services message.
                if (presenter5.loadedScooters.size() == 0) {
                    presenter5.userStorage.F(false);
                    presenter5.getViewState().g();
                    return;
                }
                presenter5.getViewState().P2();
                return;
            default:
                throw null;
        }
    }
}
