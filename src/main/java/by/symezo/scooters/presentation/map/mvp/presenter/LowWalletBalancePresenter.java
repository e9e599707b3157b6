/*
 * On first view attach, shows one of two "not enough" messages chosen by the type field. Any other
 * ordinal shows nothing, and an unset type always ends the call with an exception.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.R;
import by.symezo.scooters.common.constants.LowWalletBalanceType;

import com.synevik.library.c7.j;
import com.synevik.library.pk.k;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public final class LowWalletBalancePresenter extends MvpPresenter<j> {
    /**
     * Must be assigned before the first view attaches, since it is read without a default.
     */
    public LowWalletBalanceType type;

    @Override
    public void onFirstViewAttach() {
        LowWalletBalanceType type = this.type;
        if (type != null) {
            // The message is chosen by the declaration order of the balance type
            int ordinal = type.ordinal();
            // Ordinal 0 gives not_enough_start and ordinal 1 gives not_enough_continue.
            if (ordinal == 0) {
                getViewState().j(R.string.not_enough_start);
            } else if (ordinal == 1) {
                getViewState().j(R.string.not_enough_continue);
            }
        } else {
            k.l("type");
            throw null;
        }
    }
}
