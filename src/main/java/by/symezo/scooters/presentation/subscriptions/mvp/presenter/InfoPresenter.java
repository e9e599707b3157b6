/*
 * Moxy presenter over view type d whose only state is a mutable string list, items, that starts
 * empty.
 */
package by.symezo.scooters.presentation.subscriptions.mvp.presenter;

import com.synevik.library.e8.d;

import java.util.ArrayList;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class InfoPresenter extends MvpPresenter<d> {
    public final ArrayList<String> items = new ArrayList<>();
}
