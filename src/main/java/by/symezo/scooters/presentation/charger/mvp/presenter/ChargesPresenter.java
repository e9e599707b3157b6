/*
 * Holds the charge history items for ChargesAdapter; the history fragment appends each loaded page
 * to items through addAll.
 */
package by.symezo.scooters.presentation.charger.mvp.presenter;

import com.synevik.library.e5.a;

import java.util.ArrayList;

import moxy.InjectViewState;
import moxy.MvpPresenter;
import moxy.MvpView;

@InjectViewState
public final class ChargesPresenter extends MvpPresenter<MvpView> {
    public final ArrayList<a> items;

    public ChargesPresenter() {
        this.items = new ArrayList<>();
    }
}
