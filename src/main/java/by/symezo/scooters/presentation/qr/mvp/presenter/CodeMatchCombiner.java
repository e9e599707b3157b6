/*
 * Pairs an entered code with a scooter list into a j holding the code and whether any scooter's
 * f().e matches it under k.a; for example, ("123456", empty list) yields ("123456", false).
 */
package by.symezo.scooters.presentation.qr.mvp.presenter;

import com.synevik.library.dk.j;
import com.synevik.library.pk.k;
import com.synevik.library.q5.p;
import com.synevik.library.wi.c;

import java.util.List;

public final class CodeMatchCombiner<T1, T2, R> implements c {
    public static final CodeMatchCombiner instance = new CodeMatchCombiner();

    @Override
    public final Object a(final Object code, final Object scooters) {
        return new j(code, !((List)scooters).isEmpty() ? ((List<p>)((List)scooters)).stream().anyMatch(scooter -> k.a(scooter.f().e, (Object)(String)code)) : false);
    }
}
