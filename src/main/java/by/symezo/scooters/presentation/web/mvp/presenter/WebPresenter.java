/*
 * Runs the web screen's logic once the first view attaches, subscribing to four streams fed from
 * WebFragment and handing each subscription with disposables to a.s0. The initial URL goes to the
 * view's n3. Progress starts visible and turns off on each page load. A redirect that passes
 * RedirectFilter calls the view's E1.
 */
package by.symezo.scooters.presentation.web.mvp.presenter;

import android.net.Uri;

import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.b5.t;
import com.synevik.library.dk.r;
import com.synevik.library.j8.b;
import com.synevik.library.lc.a;
import com.synevik.library.sg.c;
import com.synevik.library.si.s;
import com.synevik.library.wi.g;

import moxy.InjectViewState;

@InjectViewState
public final class WebPresenter extends BasePresenter<b> {

    public final com.synevik.library.sg.b<String> initialUrl = new com.synevik.library.sg.b<>();
    public final com.synevik.library.sg.b<com.synevik.library.gc.b<String>> returnUrl = new com.synevik.library.sg.b<>();

    public final c<r> onPageLoaded = new c<>();
    public final c<Uri> onRedirect = new c<>();

    @Override
    public void onFirstViewAttach() {
        com.synevik.library.jn.a.d.e("[Web] Opened (" + initialUrl.d() + ')', new Object[0]);

        a.s0(disposables, new com.synevik.library.ti.a(new com.synevik.library.i8.a()));

        a.s0(disposables, onPageLoaded.subscribe(com.synevik.library.i8.b.e));

        a.s0(disposables, onRedirect.subscribe(com.synevik.library.i8.c.e));

        a.s0(disposables, initialUrl.subscribe(new com.synevik.library.i8.d(new UrlLoader(getViewState()))));

        // just(true) shows the progress bar at once, before any page has finished; each later page
        // load maps to false.
        a.s0(disposables, s.merge(
                s.just(true),
                onPageLoaded.map(FalseMapper.INSTANCE)
        ).subscribe(new com.synevik.library.i8.d(new ProgressVisibility(getViewState()))));

        a.s0(disposables, a.I0(onRedirect, returnUrl).filter(new RedirectFilter<>()).map(t.e).subscribe(new g() {
            @Override
            public void a(Object o) {
                Uri it = (Uri) o;
                getViewState().E1();
            }
        }));
    }
}
