/*
 * Moxy presenter over view type h that holds adapter state: a list of l sections, a list of t
 * subscriptions and a selected position.
 */
package by.symezo.scooters.presentation.subscriptions.mvp.presenter;

import com.synevik.library.e8.h;
import com.synevik.library.q5.l;
import com.synevik.library.q5.t;

import java.util.ArrayList;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class SubscriptionsAdapterPresenter extends MvpPresenter<h> {
    public final ArrayList<l> sections = new ArrayList<>();
    public final ArrayList<t> subscriptions = new ArrayList<>();
    /**
     * -1 is not a valid list index, so it marks the state before any position is chosen.
     */
    public int selectedPosition = -1;
}
