/*
 * Sets up process-wide state in two phases. attachBaseContext adds a logging tree to a shared,
 * lock-guarded list and assigns three static fields on qj.a. onCreate then builds the component e,
 * maps three entry-point classes to its injectors and pulls long-lived services from it. Android
 * runs attachBaseContext before onCreate, so the logging tree and the static fields are set before
 * any component object is built. The dispatching injector that p() hands out is created in
 * onCreate, so p() returns null if called earlier.
 */
package by.symezo.scooters;

import android.app.Application;
import android.content.Context;

import by.symezo.scooters.platform.AppService;
import by.symezo.scooters.platform.push.PushAndroidService;
import by.symezo.scooters.presentation.main.activity.MainActivity;
import by.symezo.scooters.presentation.qr.activity.QrcodeScannerActivity;

import com.synevik.library.bj.l;
import com.synevik.library.i5.a;
import com.synevik.library.j5.e2;
import com.synevik.library.j5.e3;
import com.synevik.library.j5.i2;
import com.synevik.library.j5.l1;
import com.synevik.library.j5.n2;
import com.synevik.library.j5.t;
import com.synevik.library.j5.v0;
import com.synevik.library.oh.b;
import com.synevik.library.oh.c;
import com.synevik.library.p.j;
import com.synevik.library.z4.e;
import com.synevik.library.z4.f;
import com.synevik.library.z4.g;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ElevenApp extends Application implements c {

    /**
     * Returned by p(); it stays null until onCreate assigns it.
     */
    public b<Object> dispatchingAndroidInjector;

    public a component;

    public com.synevik.library.v5.c notificationService;

    public j storage;

    public AppService appService;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        new com.synevik.library.z4.a();
        // Plant the app's logging tree
        com.synevik.library.jn.a.b[] loggers = new com.synevik.library.jn.a.b[]{
                new com.synevik.library.c5.a(4)
        };
        // Copies the one-element array so the checks and the append below work on their own array
        // rather than on the literal.
        com.synevik.library.jn.a.b[] trees = Arrays.copyOf(loggers, 1);
        com.synevik.library.jn.a.b[] emptyTrees = com.synevik.library.jn.a.a_4;
        Objects.requireNonNull(trees, "trees == null");
        // Every tree is checked before any is added, so one bad entry leaves the shared list
        // untouched.
        for (com.synevik.library.jn.a.b tree : trees) {
            Objects.requireNonNull(tree, "trees contains null");
            // Compares by reference against the shared instance d only.
            if (tree == com.synevik.library.jn.a.d) {
                throw new IllegalArgumentException("Cannot plant Timber into itself.");
            }
        }
        List forest = com.synevik.library.jn.a.b;
        // The append to list b and the rebuild of array c share the list's lock, so c is rebuilt
        // from the whole list, including the tree just added.
        synchronized (forest) {
            Collections.addAll(forest, trees);
            com.synevik.library.jn.a.c = (com.synevik.library.jn.a.b[]) forest.toArray(new com.synevik.library.jn.a.b[forest.size()]);
        }

        new com.synevik.library.z4.c();
        // Assigns the three static fields on qj.a from the e, f and g singletons before onCreate
        // builds anything.
        com.synevik.library.qj.a.b_3 = e.e;
        com.synevik.library.qj.a.c_3 = f.e;
        com.synevik.library.qj.a.a_4 = g.e;

        new com.synevik.library.z4.b();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        com.synevik.library.i5.e appComponent = new com.synevik.library.i5.e(
                new i2(),
                new e2(),
                new v0(),
                new com.synevik.library.j5.a(),
                new l1(),
                new t(),
                new com.synevik.library.j5.g(),
                new n2(),
                new e3(),
                this,
                null
        );

        // Maps each of three entry-point classes to its injector from the component; because three
        // entries were just added, the line below always takes the unmodifiable-map branch.
        Map injectors = com.synevik.library.lc.a.o0(3);
        injectors.put(MainActivity.class, appComponent.b);
        injectors.put(QrcodeScannerActivity.class, appComponent.c);
        injectors.put(PushAndroidService.class, appComponent.d);
        Map classInjectors = injectors.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(injectors);
        Map keyInjectors = Collections.emptyMap();

        dispatchingAndroidInjector = new b<>(
                classInjectors,
                keyInjectors
        );
        this.component = appComponent;

        // The notification service, storage and app-service fields are filled from component
        // providers g, f and i; provider h is called only for its side effect.
        notificationService = appComponent.g.get();
        storage = appComponent.f.get();
        // instantiated eagerly at startup
        appComponent.h.get();
        appService = appComponent.i.get();

        // Runs after the services above are fetched and passes a new l to the object that the
        // notification service's a() returns.
        notificationService.a()
                .a(new l());
    }

    /**
     * Implements c by returning the injector built in onCreate.
     */
    @Override
    public com.synevik.library.oh.a p() {
        return dispatchingAndroidInjector;
    }
}
