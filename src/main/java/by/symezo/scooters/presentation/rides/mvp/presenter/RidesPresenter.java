/*
 * Holds a mutable list of b items in rides, with an Object view type and no presenter logic of its
 * own.
 */
package by.symezo.scooters.presentation.rides.mvp.presenter;

import com.synevik.library.e5.b;

import java.util.ArrayList;

import moxy.InjectViewState;
import moxy.MvpPresenter;

/**
 * "Rides" presenter
 */
@InjectViewState
public final class RidesPresenter extends MvpPresenter<Object> {
    public ArrayList<b> rides = new ArrayList<>();
}
