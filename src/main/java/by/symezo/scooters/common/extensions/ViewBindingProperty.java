/*
 * Lazily builds a binding for a Fragment's view and caches it until the view's lifecycle owner is
 * destroyed. On first access a(...) runs bind over requireView(). It caches the result only when
 * the view lifecycle state is at or after INITIALIZED, and in that case registers this object
 * through a(this). onDestroy clears the cache, so the next access after a new view is created
 * binds again.
 */
package by.symezo.scooters.common.extensions;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.synevik.library.g3.d;
import com.synevik.library.g3.e;
import com.synevik.library.g3.k;
import com.synevik.library.g3.p;
import com.synevik.library.ok.l;
import com.synevik.library.pk.g;
import com.synevik.library.wk.f;

public final class ViewBindingProperty<T>
        implements com.synevik.library.sk.a,
                   e
{

    @Deprecated
    public static final Handler mainHandler;

    static
    {
        new Companion(null);
        // A single Handler on the main Looper, shared by every instance, used to defer clearing
        // the cache.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public T value;
    public final l<View, T> bind;

    public ViewBindingProperty(l<? super View, ? extends T> bind)
    {
        this.bind = (l<View, T>) bind;
    }

    @Override
    public Object a(Object o,
                    f property)
    {
        Fragment thisRef = (Fragment) o;

        T binding = value;
        if (binding == null)
        {
            binding = bind.invoke(thisRef.requireView());

            if (thisRef.getViewLifecycleOwner().getLifecycle().b()
                    .compareTo(k.b.INITIALIZED) >= 0)
            {
                thisRef.getViewLifecycleOwner()
                        .getLifecycle()
                        .a(this);
                value = binding;
            }
            else
            {
                // On this branch nothing is cached: the fresh binding is still returned, and every
                // later call binds again.
                com.synevik.library.jn.a.d.k("[ViewBinding] Try to bind view after view has been destroyed (" + thisRef + ")", new Object[0]);
            }
        }

        return binding;
    }

    @Override
    public void onDestroy(p owner)
    {
        // Clearing is posted instead of done inline, so code that runs before the posted task
        // still finds the cached binding.
        mainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                value = null;
            }
        });
    }

    @Override
    public void b(p owner)
    {
        // This callback and the other lifecycle callbacks below only forward this object and the
        // owner to d's static methods.
        d.d(this, owner);
    }

    @Override
    public void c(p owner)
    {
        d.a(this, owner);
    }

    @Override
    public void e(p owner)
    {
        d.c(this, owner);
    }

    @Override
    public void onStart(p owner)
    {
        d.e(this, owner);
    }

    @Override
    public void onStop(p owner)
    {
        d.f(this, owner);
    }

    public static final class Companion
    {

        public Companion()
        {
        }

        public Companion(g marker)
        {
        }
    }
}
