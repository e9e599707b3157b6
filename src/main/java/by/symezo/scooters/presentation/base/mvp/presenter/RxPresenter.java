/*
 * Moxy presenter base that owns one disposables container for its whole life and passes bracketed
 * "First attach" and "Destroy" messages, named through nameLazy, to jn.a.d.a.
 */
package by.symezo.scooters.presentation.base.mvp.presenter;

import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.ok.a;
import com.synevik.library.pk.l;
import com.synevik.library.ti.b;

import moxy.MvpPresenter;
import moxy.MvpView;

public abstract class RxPresenter<V extends MvpView> extends MvpPresenter<V> {

    /**
     * Subclasses add to this container, as BasePresenter.disposeWith and the invite share chain
     * do; it is created with the presenter and disposed in onDestroy.
     */
    public final b disposables = new b();
    public final f nameLazy;

    public RxPresenter() {
        final class NameFactory extends l implements a {
            public NameFactory() {
                super(0);
            }

            @Override
            public Object c() {
                return com.synevik.library.c3.a.u(RxPresenter.this);
            }
        }
        nameLazy = g.a(h.NONE, new NameFactory());
    }

    @Override
    public void onFirstViewAttach() {
        // Moxy calls onFirstViewAttach when the first view attaches to this presenter, not on
        // later re-attachments.
        String message = com.synevik.library.ba.a.J('[').append((String) nameLazy.getValue()).append("] First attach").toString();
        com.synevik.library.jn.a.d.a(message, new Object[0]);
    }

    public final b getDisposables() {
        return disposables;
    }

    @Override
    public void onDestroy() {
        String message = com.synevik.library.ba.a.J('[').append((String) nameLazy.getValue()).append("] Destroy").toString();
        com.synevik.library.jn.a.d.a(message, new Object[0]);
        // The container is disposed before MvpPresenter's own onDestroy handling runs.
        disposables.dispose();
        super.onDestroy();
    }
}
