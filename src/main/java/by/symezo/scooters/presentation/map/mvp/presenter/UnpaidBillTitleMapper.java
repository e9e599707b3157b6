/*
 * Builds a title string from a d bill. The text p.d returns for the presenter's formatter,
 * bill.a(), bill.b(), false and 4 is inserted into a string resource through resources.f.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.p.p;
import com.synevik.library.q5.d;
import com.synevik.library.wi.o;

public final class UnpaidBillTitleMapper<T, R> implements o {
    public final int variant;
    public final Object presenter;

    public UnpaidBillTitleMapper(int variant, Object presenter) {
        this.variant = variant;
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object value) {
        // Variant 0 uses Modal_UnpaidBill_Title and variant 1 uses Banner_UnpaidBill_Title. Both
        // format the bill the same way, and any other variant reaches the default branch.
        switch (this.variant) {
            case 0: {
                d bill = (d) value;
                MapPresenter mapPresenter = (MapPresenter) this.presenter;
                return mapPresenter.resources.f(by.symezo.scooters.R.string.Modal_UnpaidBill_Title,
                        p.d(mapPresenter.formatter, bill.a(), bill.b(), false, 4));
            }
            case 1: {
                d bill = (d) value;
                MapPresenter mapPresenter = (MapPresenter) this.presenter;
                return mapPresenter.resources.f(by.symezo.scooters.R.string.Banner_UnpaidBill_Title,
                        p.d(mapPresenter.formatter, bill.a(), bill.b(), false, 4));
            }
            default:
                throw null;
        }
    }
}
