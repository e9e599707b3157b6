/*
 * On the first view attach, the presenter records a screen-opened analytics event for the "Help"
 * screen and then subscribes to a user stream from the user cache. Each user is turned into a
 * boolean that says whether the request-call option should be visible. That decision comes from
 * the RequestCall entry's settings, the user's city and the current locale. Results are moved onto
 * a scheduler taken from the schedulers object before being pushed to the view state. The
 * subscription is registered with the presenter's disposables.
 */
package by.symezo.scooters.presentation.help.mvp.presenter;

import by.symezo.scooters.network.dto.User;
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.synevik.library.ek.s;
import com.synevik.library.f5.c;
import com.synevik.library.k5.q;
import com.synevik.library.o5.z;
import com.synevik.library.p.e0;
import com.synevik.library.p.j;
import com.synevik.library.q6.b;
import com.synevik.library.ti.d;
import com.synevik.library.wi.g;
import com.synevik.library.wi.o;
import com.synevik.library.x4.a;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public final class HelpPresenter extends BasePresenter<b> {
    public final c repo;
    public final q userCache;
    public final j schedulers;
    public final e0 res;
    public final a analytics;

    public HelpPresenter(c repo, q userCache, j schedulers, e0 res, a analytics) {
        super();
        this.repo = repo;
        this.userCache = userCache;
        this.schedulers = schedulers;
        this.res = res;
        this.analytics = analytics;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The event carries one key/value pair, pairing the Screen key with the screen name
        // "Help".
        com.synevik.library.dk.j[] params = new com.synevik.library.dk.j[1];
        params[0] = new com.synevik.library.dk.j<>(a.c.Screen, "Help");
        analytics.c(a.a_2.ScreenOpened, params);

        com.synevik.library.ti.b disposables = this.disposables;
        d disposable = userCache.d().map(new o() {
            @Override
            public Object apply(Object value) {
                User user = (User) value;
                com.synevik.library.p.o feature = com.synevik.library.p.o.RequestCall;
                User.City city = user.getCity();
                z locale = HelpPresenter.this.res.d();
                // The request call option is shown only when enabled for the user's city, country and locale
                boolean visible = true;
                // Each failed check sets visible to false: the flag e must be set, the city id
                // must pass the s.n test against f, and only then are country and locale checked.
                if (feature.e) {
                    if (s.n(feature.f, city != null ? city.getId() : null)) {
                        List countries = feature.g_3;
                        // A null country list skips the country test, leaving only the requirement
                        // that the locale is contained in h; a null city passes null ids to the
                        // s.n checks.
                        if ((countries != null ? !s.n(countries, city != null ? city.getCountryCode() : null) : false) || !feature.h.contains(locale)) {
                            visible = false;
                        }
                    } else {
                        visible = false;
                    }
                } else {
                    visible = false;
                }
                return visible;
            }
        }).observeOn(schedulers.b()).subscribe(new g() {
            @Override
            public void a(Object value) {
                Boolean visible = (Boolean) value;
                b viewState = HelpPresenter.this.getViewState();
                // Every mapped value is forwarded, including one equal to the last.
                viewState.U2(visible);
            }
        });
        // Passes the subscription to lc.a.s0 together with the presenter's disposables container.
        com.synevik.library.lc.a.s0(disposables, disposable);
    }
}
