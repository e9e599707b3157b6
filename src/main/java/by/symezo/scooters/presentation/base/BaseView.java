/*
 * Base for views that carry a per-instance name, resolved through nameLazy on first use and put
 * into bracketed messages passed to jn.a.d.j when the view is built and when it is unbound. The
 * constructor must assign nameLazy before it builds its first message, because getViewName reads
 * that field. unbind carries the ON_DESTROY annotation and, once a lifecycleOwner has been set,
 * hands this object to that owner's lifecycle through c.
 */
package by.symezo.scooters.presentation.base;

import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.g3.o;
import com.synevik.library.g3.p;
import com.synevik.library.g3.y;
import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public abstract class BaseView<VM> implements o {

    /**
     * Nothing in this class assigns this field, so unbind reaches the lifecycle only after a
     * caller has set it.
     */
    public p lifecycleOwner;

    public BaseView() {
        // Lazily resolves the name used as the log tag of this view
        final class NameFactory extends l implements a {
            public NameFactory() {
                super(0);
            }

            @Override
            public Object c() {
                return com.synevik.library.c3.a.u(BaseView.this);
            }
        }
        // This assignment must come before the next line, since getViewName reads nameLazy and a
        // still-null field would throw there; c3.a.u receives this object before any subclass
        // constructor body has run.
        nameLazy = g.a(h.NONE, new NameFactory());
        String message = com.synevik.library.ba.a.J('[').append(getViewName()).append("] View is created").toString();
        com.synevik.library.jn.a.d.j(message, new Object[0]);
    }

    public final f nameLazy;

    public final String getViewName() {
        // The cast assumes the value produced by NameFactory.c is a String; any other type fails
        // here with ClassCastException.
        return (String) nameLazy.getValue();
    }

    @y(com.synevik.library.g3.k.a.ON_DESTROY)
    public void unbind() {
        String message = com.synevik.library.ba.a.J('[').append(getViewName()).append("] View is unbound").toString();
        com.synevik.library.jn.a.d.j(message, new Object[0]);
        p pVar = lifecycleOwner;
        com.synevik.library.g3.k lifecycle;
        // A null owner and a null lifecycle both end the method right after the message, with
        // nothing handed to c.
        if (pVar == null) {
            lifecycle = null;
        } else {
            lifecycle = pVar.getLifecycle();
        }

        if (lifecycle == null) {
            return;
        }
        // Stop observing the owner's lifecycle
        lifecycle.c(this);
    }
}
