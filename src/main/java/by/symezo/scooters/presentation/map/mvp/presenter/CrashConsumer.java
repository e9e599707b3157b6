/*
 * Throws a RuntimeException with the message "Manual crash" on every call to a, whatever list it
 * receives, so any chain that delivers to it fails at that point.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.q5.m;
import com.synevik.library.wi.g;

import java.util.List;

public final class CrashConsumer<T> implements g<List<? extends m>> {
    public static final CrashConsumer INSTANCE = new CrashConsumer();

    @Override // com.synevik.library.wi.g
    public void a(List<? extends m> list) {
        throw new RuntimeException("Manual crash");
    }
}
