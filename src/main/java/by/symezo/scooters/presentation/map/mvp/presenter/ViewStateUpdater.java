/*
 * Applies a Boolean to the view state of a MapPresenter, with variant choosing which view calls
 * run. The presenter is stored as an Object and cast, and getViewState is fetched again for each
 * call.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.pk.k;
import com.synevik.library.wi.g;

public final class ViewStateUpdater<T> implements g<Boolean> {
    public final int variant;
    public final Object presenter;

    @Override // com.synevik.library.wi.g
    public final void a(Boolean bool) {
        switch (this.variant) {
            case 0:
                ((MapPresenter) this.presenter).getViewState().o2(bool.booleanValue());
                ((MapPresenter) this.presenter).getViewState().Y0(bool.booleanValue());
                ((MapPresenter) this.presenter).getViewState().T3(bool.booleanValue());
                return;
            // Variant 1 turns the flag into a choice of call: true runs z2 and false runs o, so
            // exactly one of the two runs for each value.
            case 1:
                Boolean showMoneyFreeze = bool;
                k.d(showMoneyFreeze, "showMoneyFreeze");
                if (showMoneyFreeze.booleanValue()) {
                    ((MapPresenter) this.presenter).getViewState().z2();
                } else {
                    ((MapPresenter) this.presenter).getViewState().o();
                }
                return;
            // Variant 2 sends one flag to five setters in sequence. If one of them throws, the
            // setters after it are skipped.
            case 2:
                ((MapPresenter) this.presenter).getViewState().V2(bool.booleanValue());
                ((MapPresenter) this.presenter).getViewState().P0(bool.booleanValue());
                ((MapPresenter) this.presenter).getViewState().U0(bool.booleanValue());
                ((MapPresenter) this.presenter).getViewState().I1(bool.booleanValue());
                ((MapPresenter) this.presenter).getViewState().L(bool.booleanValue());
                return;
            default:
                // Any variant other than 0 to 2 throws NullPointerException here.
                throw null;
        }
    }

    public ViewStateUpdater(int i, Object presenter) {
        this.variant = i;
        this.presenter = presenter;
    }
}
