/*
 * Maps each w5.a push message to its h field, so MainPresenter merges those h values with
 * localNotifications.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.w5.a;
import com.synevik.library.wi.o;

public final class PayloadMapper<T, R> implements o {
    public static final PayloadMapper INSTANCE = new PayloadMapper();

    @Override // com.synevik.library.wi.o
    public Object apply(Object obj) {
        return ((a) obj).h;
    }
}
