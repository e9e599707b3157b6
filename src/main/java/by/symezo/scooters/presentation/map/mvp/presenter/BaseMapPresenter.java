/*
 * Presenter base for a map screen. It exposes subjects for map events, and when the view first
 * attaches it wires them, the user cache, the GPS provider and the permission manager into calls
 * on the view state. The current map position comes from the last idle camera position once one
 * has arrived. Until then it comes from mapMove, which starts at DEFAULT_CENTER and is replaced by
 * the user's city when the cache emits one. Location is requested on attach and on each
 * my-location click, and those results move the camera only after the map-ready chain has produced
 * its first item.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import by.symezo.scooters.network.dto.User;
import by.symezo.scooters.presentation.base.mvp.presenter.BasePresenter;

import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.libraries.maps.model.LatLng;
import com.synevik.library.b7.e;
import com.synevik.library.c7.a;
import com.synevik.library.dk.r;
import com.synevik.library.ej.u;
import com.synevik.library.k5.q;
import com.synevik.library.l5.m;
import com.synevik.library.o5.f;
import com.synevik.library.o5.v;
import com.synevik.library.p.j;
import com.synevik.library.p.j0;
import com.synevik.library.q5.i;
import com.synevik.library.q5.p;
import com.synevik.library.sg.b;
import com.synevik.library.sg.c;
import com.synevik.library.si.b0;
import com.synevik.library.si.s;
import com.synevik.library.wi.o;

import java.util.Objects;

public abstract class BaseMapPresenter<V extends a> extends BasePresenter<V> {
    /**
     * Starting point of mapMove, used until a user with a city is emitted by the cache.
     */
    public static final i DEFAULT_CENTER = new i(new f(53.9), new f(27.56667));
    /**
     * Zoom for city-level fallbacks (the default center and the user's city). Moves driven by a
     * found location use 15 instead, so they land closer.
     */
    private static final float MAP_ZOOM_CITY = 11.0F;

    /**
     * Written by the mapIdleSubject subscription in onFirstViewAttach. It stays null until the
     * first idle event, and while it is null getCurrentMapMove returns mapMove.
     */
    public CameraPosition lastMapPosition;
    public final q userCache;
    public final m gpsProvider;
    public final j0 userLocationManager;
    public final com.synevik.library.m5.c permissionManager;
    public final com.synevik.library.l5.f locationSettings;
    public final j schedulers;
    public final com.synevik.library.x4.a analytics;

    // Used as the current map position until the map reports an idle camera position.
    // Starts at the default city center and follows the user's city once it is known.
    public volatile MapPresenter.MapMove mapMove;

    /**
     * Created with Boolean.FALSE. onMapReady lets source items through only when they are combined
     * with a true value from this subject.
     */
    public final b<Boolean> mapReadySubject;
    public final c<CameraPosition> mapIdleSubject;
    public final c<r> mapClickSubject;
    public final c<p> scooterMarkerClickSubject;
    /**
     * Each item starts a fresh location request and also feeds the third progress source.
     */
    public final c<r> myLocationClickSubject;
    public final c<r> reloadClickSubject;
    public final c<v> qrScannedSubject;

    /**
     * Only stores collaborators and creates the subjects. No subscription is made until
     * onFirstViewAttach runs.
     */
    public BaseMapPresenter(q userCache, m gpsProvider, j0 userLocationManager,
            com.synevik.library.m5.c permissionManager, com.synevik.library.l5.f locationSettings, j schedulers,
            com.synevik.library.x4.a analytics) {
        super();
        this.userCache = userCache;
        this.gpsProvider = gpsProvider;
        this.userLocationManager = userLocationManager;
        this.permissionManager = permissionManager;
        this.locationSettings = locationSettings;
        this.schedulers = schedulers;
        this.analytics = analytics;
        mapMove = new MapPresenter.MapMove(DEFAULT_CENTER, MAP_ZOOM_CITY, false, 4, null);
        mapReadySubject = b.c(Boolean.FALSE);
        mapIdleSubject = new c<>();
        mapClickSubject = new c<>();
        scooterMarkerClickSubject = new c<>();
        myLocationClickSubject = new c<>();
        reloadClickSubject = new c<>();
        qrScannedSubject = new c<>();
    }

    /**
     * Rebuilds a MapMove from the camera: for example, a camera idle at zoom 13.5 yields a MapMove
     * at the same target with zoom 13.5 and false as its flag. Without an idle position it returns
     * whatever mapMove holds at that moment.
     */
    public final MapPresenter.MapMove getCurrentMapMove() {
        CameraPosition position = this.lastMapPosition;
        if (position != null) {
            LatLng target = position.target;
            i location = new i(new f(target.latitude), new f(target.longitude));
            Float zoom = position.zoom;
            return new MapPresenter.MapMove(location, zoom, false, 4, null);
        }
        return mapMove;
    }

    public final c<r> getMapClickSubject() {
        return mapClickSubject;
    }

    public final c<CameraPosition> getMapIdleSubject() {
        return mapIdleSubject;
    }

    public final c<v> getQrScannedSubject() {
        return qrScannedSubject;
    }

    public final c<r> getReloadClickSubject() {
        return reloadClickSubject;
    }

    public final c<p> getScooterMarkerClickSubject() {
        return scooterMarkerClickSubject;
    }

    // Passes items of the source through only while the map is ready.
    public final <T> s<T> onMapReady(s<T> source) {
        // Each combined pair holds a source item in field e and a ready value in field f.
        // PairSecondTrueFilter keeps pairs whose f is true and PairFirstMapper returns e, so only
        // source items reach the caller.
        s combined = s.combineLatest(source, mapReadySubject, com.synevik.library.nj.a.a);
        s filtered = combined.filter(PairSecondTrueFilter.INSTANCE).map(PairFirstMapper.INSTANCE);
        return filtered;
    }

    /**
     * Logs and reports the banner click, then checks the location permission. A status other than
     * Granted leads to m3 on the view. Granted leads to the location settings check, and G3 is
     * called only when that check yields false.
     */
    public final void onNoLocationBannerClick() {
        com.synevik.library.jn.a.d.e("[Map] Click 'No Location' banner", new Object[0]);
        analytics.c(com.synevik.library.x4.a.a_2.BannerClicked,
                new com.synevik.library.dk.j[] {
                        new com.synevik.library.dk.j<>(com.synevik.library.x4.a.c.Banner, "Enable location")
                });
        // Both branches below subscribe to this same wrapped permission check separately.
        b0 permissionStatus = new com.synevik.library.hj.a<>(
                permissionManager.c(com.synevik.library.m5.b.Location));

        // Permission is missing: ask the view to open the app settings.
        com.synevik.library.lc.a.s0(disposables, permissionStatus
                .d(PermissionStatusFilter.NOT_GRANTED)
                .f(schedulers.b())
                .g(status -> getViewState().m3()));

        // Permission is granted but location is turned off: ask the view to open the location settings.
        com.synevik.library.si.m granted = permissionStatus.d(PermissionStatusFilter.GRANTED);
        // The permission status is ignored here; only the result of the settings check decides the
        // outcome.
        o settingsCheck = status -> locationSettings.c();
        com.synevik.library.ej.i settingsState = new com.synevik.library.ej.i<>(granted, settingsCheck);
        // InvertedBooleanFilter passes only a false result, so a true result ends this chain
        // without any view call.
        com.synevik.library.lc.a.s0(disposables, new com.synevik.library.ej.g<>(settingsState, InvertedBooleanFilter.INSTANCE)
                .f(schedulers.b())
                .g(enabled -> getViewState().G3()));
    }

    @Override
    public void onFirstViewAttach() {
        // The base setup runs first so that disposables and the view state are available to the
        // subscriptions below.
        super.onFirstViewAttach();

        com.synevik.library.lc.a.s0(disposables, myLocationClickSubject.subscribe(com.synevik.library.g.f));
        com.synevik.library.lc.a.s0(disposables, mapReadySubject.subscribe(com.synevik.library.b7.a.e));
        com.synevik.library.lc.a.s0(disposables, mapClickSubject.subscribe(com.synevik.library.g.g));
        com.synevik.library.lc.a.s0(disposables, scooterMarkerClickSubject.subscribe(com.synevik.library.b7.b.e));
        com.synevik.library.lc.a.s0(disposables, reloadClickSubject.subscribe(com.synevik.library.g.h));
        com.synevik.library.lc.a.s0(disposables, qrScannedSubject.subscribe(com.synevik.library.b7.c.e));
        userLocationManager.c();

        // When the user's city is known, use its center as the fallback map position.
        s cities = userCache.d().switchMap(new OptionalUserMapper());
        com.synevik.library.lc.a.s0(disposables, cities.subscribe(city ->
                mapMove = new MapPresenter.MapMove((User.City) city, MAP_ZOOM_CITY, false, 4, null)));

        // A user without a full name gets the formatted phone as the name line and an empty phone
        // line, so the phone is not shown twice. A user with a name gets the name and then the
        // phone.
        s names = userCache.d().map(UserDisplayMapper.NAME_OR_PHONE).observeOn(schedulers.b());
        com.synevik.library.lc.a.s0(disposables, names.subscribe(new e(new UserNameFunction(getViewState()))));
        s phones = userCache.d().map(UserDisplayMapper.PHONE_OR_EMPTY).observeOn(schedulers.b());
        com.synevik.library.lc.a.s0(disposables, phones.subscribe(new e(new UserPhoneFunction(getViewState()))));

        // Location is requested on start and on every 'My Location' click.
        s locationRequestsSource = myLocationClickSubject.startWithItem(r.a).switchMapSingle(click -> {
            // Each request asks gpsProvider with BalancedPower and 0L, then maps the result
            // through b7.d.e.
            com.synevik.library.si.m location = com.synevik.library.b5.m.h(gpsProvider,
                    com.synevik.library.l5.a.a_2.BalancedPower, 0L, 2, null).e(com.synevik.library.b7.d.e);
            com.synevik.library.gc.a none = com.synevik.library.gc.a.a;
            // gc.a.a is checked for null before u receives it as the default item.
            Objects.requireNonNull(none, "defaultItem is null");
            return new u(location, none);
        });
        // The same locationRequests object feeds both the camera-move chain and the third progress
        // source below.
        s locationRequests = com.synevik.library.lc.a.v0(locationRequestsSource, null, 1, null);

        // This subscription must exist for getCurrentMapMove to prefer the camera over mapMove.
        // Each idle position overwrites the previous one.
        com.synevik.library.lc.a.s0(disposables, mapIdleSubject.subscribe(position -> lastMapPosition = position));

        // After map initialization move camera.
        s moves = com.synevik.library.qa.a.b(com.synevik.library.b5.m.l(mapReadySubject).take(1L)
                .switchMap(new SwitchToSourceMapper(locationRequests)))
                .map(LocationToMapMoveMapper.INSTANCE)
                .observeOn(schedulers.b());
        // take(1L) lets only the first map-ready item through, and SwitchToSourceMapper replaces
        // it with locationRequests. From then on, LocationToMapMoveMapper turns every location
        // result into a zoom-15 move for moveMap.
        com.synevik.library.lc.a.s0(disposables, moves.subscribe(new e(new MoveMapFunction(getViewState()))));

        // The status is reduced to a boolean, and distinctUntilChanged stops the same value from
        // reaching the view twice in a row. onMapReady then holds values back until the map is
        // ready.
        s permissionGranted = permissionManager.b(com.synevik.library.m5.b.Location)
                .map(PermissionGrantedMapper.INSTANCE)
                .distinctUntilChanged();
        s myLocationEnabled = onMapReady(permissionGranted).observeOn(schedulers.b());
        com.synevik.library.lc.a.s0(disposables, myLocationEnabled.subscribe(new e(new MyLocationEnabledFunction(getViewState()))));

        // Range of possible statuses to show location progressbar.
        com.synevik.library.n.a.a_2[] progressSources = new com.synevik.library.n.a.a_2[3];
        // Two of the three progress sources come from userLocationManager. The third pairs
        // my-location clicks with locationRequests, and n.a decides how the three combine.
        progressSources[0] = new com.synevik.library.n.a.a_2(userLocationManager.a());
        progressSources[1] = new com.synevik.library.n.a.a_2(userLocationManager.b());
        progressSources[2] = com.synevik.library.n.a.a_2.b.a(myLocationClickSubject, locationRequests);
        s progress = new com.synevik.library.n.a(progressSources).a_4.observeOn(schedulers.b());
        com.synevik.library.lc.a.s0(disposables, progress.subscribe(new e(new MyLocationProgressFunction(getViewState()))));
    }
}
