/*
 * Delivers values from a stream to a callback only while the owner's state is at or after STARTED,
 * and holds back the latest value at other times. The constructor subscribes this object to the
 * stream and passes it to the owner's lifecycle through a(this); the stream's finally action calls
 * c(this) on that same lifecycle. Values arrive through a(T). Owner changes arrive through d(...),
 * which disposes the subscription on DESTROYED or flushes the held value once the owner becomes
 * started.
 */
package by.symezo.scooters.common.extensions;

import com.synevik.library.dk.r;
import com.synevik.library.g3.k;
import com.synevik.library.g3.n;
import com.synevik.library.g3.p;
import com.synevik.library.ok.l;
import com.synevik.library.si.s;
import com.synevik.library.ti.d;
import com.synevik.library.wi.a;
import com.synevik.library.wi.g;

public final class LifecycleBoundObserver<T>
        implements g<T>,
        n
{

    public final p owner;
    public final d disposable;
    public final l<T, r> onNext;

    /**
     * Holds only the latest value that arrived while not started; if 1, 2 and 3 arrive while
     * stopped, only 3 is delivered.
     */
    public volatile T pendingValue;
    public boolean isActive;

    public LifecycleBoundObserver(s<T> observable,
                                  p owner,
                                  l<? super T, r> onNext)
    {
        this.owner = owner;
        this.onNext = (l<T, r>) onNext;

        disposable = observable.doFinally(new a() {
            @Override
            public void run() {
                owner.getLifecycle().c(LifecycleBoundObserver.this);
            }
        })
                .subscribe(this);

        owner.getLifecycle().a(this);
    }

    @Override
    public void a(T t) {
        if (isStarted())
        {
            this.onNext.invoke(t);
        }
        else
        {
            this.pendingValue = t;
        }
    }

    @Override
    public void d(p source,
                  k.a event)
    {
        if (owner.getLifecycle().b() == k.b.DESTROYED)
        {
            disposable.dispose();
        }
        else
        {
            boolean isStarted = isStarted();
            // Acts only when started-ness changes, so repeated events in the same state deliver
            // nothing again.
            if (isActive != isStarted)
            {
                isActive = isStarted;

                if (isActive)
                {
                    T pendingValue = this.pendingValue;

                    if (pendingValue != null)
                    {
                        // Cleared before invoking, so the same value is not delivered again on a
                        // later transition.
                        this.pendingValue = null;
                        onNext.invoke(pendingValue);
                    }
                }
            }
        }
    }

    public final boolean isStarted()
    {
        return owner.getLifecycle().b().compareTo(k.b.STARTED) >= 0;
    }
}
