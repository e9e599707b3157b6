/*
 * Supplies Moxy with the one presenter field of the charging history fragment. When asked for a
 * presenter, the anonymous PresenterField reads the fragment's own presenter field. On bind, it
 * writes the Moxy-managed instance back into that same field, so the fragment and Moxy share one
 * ChargingHistoryPresenter.
 */
package by.symezo.scooters.presentation.charger.fragment;

import by.symezo.scooters.presentation.charger.mvp.presenter.ChargingHistoryPresenter;

import com.synevik.library.pk.k;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ChargingHistoryFragment$$PresentersBinder extends PresenterBinder<ChargingHistoryFragment> {

    @Override
    public List<PresenterField<? super ChargingHistoryFragment>> getPresenterFields() {
        // Sized for one element because only the presenter field is registered below.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterField<ChargingHistoryFragment>("presenter", null, ChargingHistoryPresenter.class) {

            @Override
            public MvpPresenter providePresenter(ChargingHistoryFragment chargingHistoryFragment) {
                ChargingHistoryPresenter presenter = chargingHistoryFragment.presenter;
                // When the field is still unset, this path calls k.l with the field name and then
                // throws instead of returning null.
                if (presenter == null) {
                    k.l("presenter");
                    throw null;
                }
                return presenter;
            }

            @Override
            public void bind(ChargingHistoryFragment chargingHistoryFragment, MvpPresenter mvpPresenter) {
                // The cast relies on Moxy passing an instance of ChargingHistoryPresenter, the
                // class registered for this field above.
                chargingHistoryFragment.presenter = (ChargingHistoryPresenter) mvpPresenter;
            }
        });
        return arrayList;
    }
}
