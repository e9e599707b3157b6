/*
 * Ignores its r input and returns false; WebPresenter maps each page-loaded event through it to
 * hide the progress bar.
 */
package by.symezo.scooters.presentation.web.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.wi.o;

public final class FalseMapper<T, R> implements o<r, Boolean> {

    public static final FalseMapper INSTANCE = new FalseMapper();

    @Override
    public Boolean apply(r it) {
        return false;
    }
}
