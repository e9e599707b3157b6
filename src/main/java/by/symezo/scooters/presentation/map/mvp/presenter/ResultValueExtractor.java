/*
 * Returns field a of the given i.a unchanged. INSTANCE is a shared instance, and a null argument
 * throws NullPointerException on the field read.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.f5.i;
import com.synevik.library.wi.o;

public final class ResultValueExtractor<T, R> implements o<i.a, Object> {
    public static final ResultValueExtractor INSTANCE = new ResultValueExtractor();

    @Override // com.synevik.library.wi.o
    public Object apply(i.a aVar) {
        return aVar.a;
    }
}
