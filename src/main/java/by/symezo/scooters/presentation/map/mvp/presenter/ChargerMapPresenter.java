/*
 * Drives the charger-mode map screen: on first view attach it sets charger mode in user storage
 * and wires Rx streams from filters, caches, the event bus and click subjects to the view's
 * marker, camera, dialog and progress methods, passing each subscription to plusAssign with
 * disposables. Scooter markers come from the filtered scooter list combined with a selection
 * stream fed by marker clicks, searched scooters, dock values and map clicks. loadedScooters holds
 * the services shown so far and decides which scanned scooters still need a lookup. isLoading
 * keeps loadScooters to one getActiveServices request at a time.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.analytics.Analytics;
import com.synevik.library.app.FiltersManager;
import com.synevik.library.app.Schedulers;
import com.synevik.library.app.UserLocationManager;
import com.synevik.library.bus.Bus;
import com.synevik.library.cache.ChargerScooterCache;
import com.synevik.library.cache.DockCache;
import com.synevik.library.cache.UserCache;
import com.synevik.library.chargermap.ChargerMapView;
import com.synevik.library.core.Observable;
import com.synevik.library.dto.Dock;
import com.synevik.library.dto.Scooter;
import com.synevik.library.dto.ScooterService;
import com.synevik.library.errors.ServiceStateException;
import com.synevik.library.events.EventStreams;
import com.synevik.library.extensions.ClickThrottling;
import com.synevik.library.extensions.RxSubscriptions;
import com.synevik.library.internal.DefaultConstructorMarker;
import com.synevik.library.internal.Intrinsics;
import com.synevik.library.koptional.None;
import com.synevik.library.kotlin.Pair;
import com.synevik.library.kotlin.Unit;
import com.synevik.library.location.GpsProvider;
import com.synevik.library.location.LocationSettings;
import com.synevik.library.mapflow.SingleSwitchMapper;
import com.synevik.library.models.MapFilters;
import com.synevik.library.models.ScooterId;
import com.synevik.library.permissions.PermissionManager;
import com.synevik.library.repository.RepoResult;
import com.synevik.library.repository.ScooterServiceRepository;
import com.synevik.library.sg.c;
import com.synevik.library.state.ProgressComposite;
import com.synevik.library.storage.UserStorage;
import com.synevik.library.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import moxy.InjectViewState;

@InjectViewState
public final class ChargerMapPresenter extends BaseMapPresenter<ChargerMapView> {

    public final UserStorage userStorage;
    public final ScooterServiceRepository scooterServiceRepo;
    public final ChargerScooterCache chargerScooterCache;
    public final FiltersManager filtersManager;
    public final DockCache dockCache;
    public final Bus bus;
    public final UserCache userCache2;
    public final PermissionManager permissionManager2;
    public final Schedulers schedulers2;
    /**
     * Set before getActiveServices is requested and cleared in its result callback on the main
     * thread; while true, loadScooters returns at once, so repeated reload or error triggers do
     * not start parallel requests.
     */
    public boolean isLoading;

    /**
     * Replaced wholesale on each successful loadScooters, appended by each successful scan lookup,
     * and emptied before a reload after a ServiceStateException; the scan filter checks scanned
     * ids against it.
     */
    public ArrayList<ScooterService> loadedScooters = new ArrayList<>();
    /**
     * Feeds the selection stream: each value is mapped to None, clearing the selected scooter.
     */
    public final c<Dock> dockMarkerClicks = new c<>();
    /**
     * Each value is forwarded to openScooterDialog on the view.
     */
    public final c<Scooter> scooterInfoClicks = new c<>();

    public ChargerMapPresenter(UserStorage userStorage,
            ScooterServiceRepository scooterServiceRepo,
            ChargerScooterCache chargerScooterCache,
            FiltersManager filtersManager,
            DockCache dockCache,
            Bus bus,
            UserCache userCache,
            GpsProvider gpsProvider,
            UserLocationManager userLocationManager,
            PermissionManager permissionManager,
            LocationSettings locationSettings,
            Schedulers schedulers,
            Analytics analytics) {
        super(userCache, gpsProvider, userLocationManager, permissionManager, locationSettings, schedulers, analytics);
        this.userStorage = userStorage;
        this.scooterServiceRepo = scooterServiceRepo;
        this.chargerScooterCache = chargerScooterCache;
        this.filtersManager = filtersManager;
        this.dockCache = dockCache;
        this.bus = bus;
        // userCache, permissionManager and schedulers also go to the superclass; these fields keep
        // the same references for use here.
        userCache2 = userCache;
        permissionManager2 = permissionManager;
        schedulers2 = schedulers;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        userStorage.setChargerMode(true);

        // Debounce drops a bus scooter followed by another within 500 ms, so only the last of a
        // burst is searched; e.g. scooters at 0, 200 and 900 ms yield the 200 ms one at 700 ms and
        // the 900 ms one at 1400 ms.
        Observable scooterEvents = bus.relay.ofType(Scooter.class)
                .debounce(500L, TimeUnit.MILLISECONDS);
        // searchedScooter feeds three pipelines below: the selection, camera moves and marker
        // info.
        Observable searchedScooter = ThemeUtils.shareLatest(scooterEvents, null, 1, null);

        ThemeUtils.plusAssign(disposables, filtersManager.getFilters()
                .observeOn(schedulers2.main())
                .subscribe(new MapFiltersRef(getViewState())::invoke));

        // Marker clicks and searched scooters become Some(scooter), while dock values and map
        // clicks become None; startWithItem gives combineLatest below a first selection, so
        // markers render before any click.
        Observable markers = Observable
                .merge(Arrays.asList(
                        ClickThrottling.throttle(scooterMarkerClicks, 0L, 1).map(ScooterMarkerWrapper.markerWrapper),
                        searchedScooter.map(ScooterMarkerWrapper.clusterWrapper),
                        dockMarkerClicks.map(ToNoneMapper.INSTANCE),
                        mapClickSubject.map(ReturnToNoneMapper.INSTANCE)))
                .startWithItem(None.INSTANCE);
        // the currently selected scooter, or None
        Observable selection = ThemeUtils.shareLatest(markers, null, 1, null);

        // Each filter change switches to a fresh cache query for those filters, dropping the
        // previous one, and pairs every scooter list with the latest selection;
        // distinctUntilChanged skips a pair equal to the one before, and ScootersWithDockMapper
        // flags the selected scooter's item.
        Observable scooterMarkers = filtersManager.getFilters()
                .switchMap(filters -> {
                    Observable scooters = chargerScooterCache.getScooters((MapFilters) filters);
                    return Observable.combineLatest(scooters, selection, (first, second) -> new Pair<>(first, second));
                })
                .distinctUntilChanged()
                .map(ScootersWithDockMapper.INSTANCE);
        ThemeUtils.plusAssign(disposables, whenMapReady(scooterMarkers)
                .observeOn(schedulers2.main())
                .subscribe(new ScooterMarkersRef(getViewState())::invoke));

        // Dock lists become DockClusterItem lists and reach dockMarkers on the main thread.
        Observable docks = whenMapReady(dockCache.getDocks())
                .map(DocksToClusterItems.INSTANCE);
        ThemeUtils.plusAssign(disposables, whenMapReady(docks)
                .observeOn(schedulers2.main())
                .subscribe(new DockMarkersRef(getViewState())::invoke));

        ThemeUtils.plusAssign(disposables, scooterInfoClicks
                .subscribe(new OpenScooterDialogRef(getViewState())::invoke));

        // A searched scooter also moves the camera to it; switchMapSingle drops a pending move
        // when a newer search arrives.
        Observable searchedMapMoves = searchedScooter.map(ScooterToMapMove.INSTANCE);
        ThemeUtils.plusAssign(disposables, searchedMapMoves
                .switchMapSingle(new SingleSwitchMapper<>(this))
                .observeOn(schedulers2.main())
                .subscribe(new MoveMapRef(getViewState())::invoke));

        // Searched scooters wait 500 ms on top of the 500 ms debounce, so a lone bus scooter shows
        // its info about 1 s after it arrived; marker clicks pass straight through.
        Observable markerInfoSources =
                Observable.merge(scooterMarkerClicks, searchedScooter.delay(500L, TimeUnit.MILLISECONDS));
        ThemeUtils.plusAssign(disposables, markerInfoSources
                .switchMapSingle(new SingleSwitchMapper<>(this))
                .observeOn(schedulers2.main())
                .subscribe(new ShowScooterMarkerInfoRef(getViewState())::invoke));

        // only look up scanned scooters whose service is not loaded yet
        ThemeUtils.plusAssign(disposables, qrScannedSubject
                .filter(scooterId -> {
                    // Linear scan over loaded services; e.g. with services for ids A and B loaded,
                    // scanning B is dropped and scanning C goes on to findService.
                    for (ScooterService scooter : loadedScooters) {
                        if (Intrinsics.areEqual(scooter.getScooter().getId(), scooterId)) {
                            return false;
                        }
                    }
                    return true;
                })
                .switchMap(scooterId -> scooterServiceRepo.findService((ScooterId) scooterId))
                .observeOn(schedulers2.main())
                .subscribe(
                        result -> {
                            // The found service is added both to loadedScooters, so a repeat scan
                            // of the same id is filtered out, and to the view.
                            if (result instanceof RepoResult.Success) {
                                loadedScooters.add((ScooterService) ((RepoResult.Success) result).data);
                                getViewState().addService((ScooterService) ((RepoResult.Success) result).data);
                            } else if (result instanceof RepoResult.Failure) {
                                handleError((RepoResult.Failure) result);
                                // On a ServiceStateException cause the list is emptied and the
                                // full active list requested again; if a load is already running,
                                // loadScooters skips and that load's result refills the list.
                                if (((RepoResult.Failure) result).error.cause instanceof ServiceStateException) {
                                    loadedScooters.clear();
                                    loadScooters();
                                }
                            }
                        }));

        // Refresh errors from the user, scooter and dock caches are merged into one stream;
        // ScooterItemExtractor takes each Event's content, which processError receives on the main
        // thread.
        Observable refreshErrors = Observable.merge(
                userCache2.getRefreshError(),
                chargerScooterCache.getRefreshError(),
                dockCache.getRefreshError());
        ThemeUtils.plusAssign(disposables, EventStreams.unhandled(refreshErrors)
                .map(ScooterItemExtractor.INSTANCE)
                .observeOn(schedulers2.main())
                .subscribe(error -> processError((Throwable) error)));

        // One progress indicator covers all three cache refreshes, built from their three progress
        // sources and sent to reloadProgressVisible.
        ThemeUtils.plusAssign(disposables, new ProgressComposite(
                new ProgressComposite.Source(userCache2.getRefreshProgress()),
                new ProgressComposite.Source(chargerScooterCache.getRefreshProgress()),
                new ProgressComposite.Source(dockCache.getRefreshProgress()))
                .visibility
                .observeOn(schedulers2.main())
                .subscribe(new ReloadProgressVisibleRef(getViewState())::invoke));

        // startWithItem fires the handler once at attach, so the first load needs no click; every
        // later value refreshes both caches and reloads active services.
        ThemeUtils.plusAssign(disposables, onReloadClick
                .startWithItem(Unit.INSTANCE)
                .subscribe(s -> {
                    RxSubscriptions.subscribeSilently(chargerScooterCache.refresh(), null, 1);
                    RxSubscriptions.subscribeSilently(dockCache.refresh(), null, 1);
                    loadScooters();
                }));
    }

    /**
     * Requests the active services and on success replaces loadedScooters and calls showServices
     * with the same list; failures go to handleError. Runs at attach, on each reload, and after a
     * ServiceStateException.
     */
    public final void loadScooters() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        ThemeUtils.plusAssign(disposables, scooterServiceRepo.getActiveServices()
                .observeOn(schedulers2.main())
                .subscribe(result -> {
                    // Cleared before the result is inspected, so a failure also permits the next
                    // load.
                    isLoading = false;
                    if (result instanceof RepoResult.Success) {
                        // Clear then addAll replaces the list, so services added by earlier scans
                        // that are not in the new result are dropped.
                        loadedScooters.clear();
                        loadedScooters.addAll((List<ScooterService>) ((RepoResult.Success) result).data);
                        getViewState().showServices((List<ScooterService>) ((RepoResult.Success) result).data);
                    } else if (result instanceof RepoResult.Failure) {
                        handleError((RepoResult.Failure) result);
                    }
                }));
    }

    public static final int INITIAL_INDEX = 0;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
