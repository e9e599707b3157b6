/*
 * Hosts the charger-mode map screen: a map, a collapsible card with a scooter list, a side drawer,
 * and filter and location controls. It receives its ChargerMapPresenter through Moxy's
 * @InjectPresenter. The presenter's view state calls the overridden methods here to change the
 * scooter list, card, drawer header text, spinners and filter label, and to pass navigation action
 * ids to c3.a.x. onViewCreated connects the widgets: some clicks feed presenter subjects, and the
 * rest go to ChargerMapClickListener instances. G4 builds the map helper from the same presenter's
 * subjects. The adapter's list is changed here in t2, G2 and k2, and each of them passes the new
 * size to adapter.j.
 */
package by.symezo.scooters.presentation.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.charger.dialog.ChargerScooterDialog;
import by.symezo.scooters.presentation.map.mvp.presenter.ChargerMapPresenter;
import by.symezo.scooters.presentation.map.mvp.presenter.MapPresenter;

import com.google.android.libraries.maps.GoogleMap;
import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.synevik.library.b5.z;
import com.synevik.library.c7.e;
import com.synevik.library.dk.h;
import com.synevik.library.dk.r;
import com.synevik.library.h5.v;
import com.synevik.library.o5.x;
import com.synevik.library.pk.k;
import com.synevik.library.pk.o;
import com.synevik.library.q5.p;
import com.synevik.library.q5.s;
import com.synevik.library.u.g;
import com.synevik.library.wk.f;
import com.synevik.library.z6.a;
import com.synevik.library.z6.c;

import java.util.Arrays;
import java.util.List;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public final class ChargerMapFragment extends a implements e {
    /**
     * Single-entry array. getBinding always passes element 0, together with this fragment, to the
     * delegate.
     */
    public static final f[] bindingProperties = {new o(ChargerMapFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentChargerMapBinding;", 0)};
    /**
     * Built from ChargerMapBinder.INSTANCE. getBinding reads a v from it on every call rather than
     * caching one here.
     */
    public final com.synevik.library.sk.a bindingDelegate = com.synevik.library.b5.m.c0(ChargerMapBinder.INSTANCE);
    @InjectPresenter
    public ChargerMapPresenter presenter;
    /**
     * ScooterAdapterInitializer supplies the adapter on first getValue. Later reads return that
     * same adapter through getScooterAdapter.
     */
    public final com.synevik.library.dk.f scooterAdapter$delegate = com.synevik.library.dk.g.a(h.NONE, new ScooterAdapterInitializer());

    static {
        new Companion(null);
    }

    public ChargerMapFragment() {
        // The layout passed to the base class. Its views must match the ids that ChargerMapBinder
        // checks, or the first getBinding call throws.
        super(R.layout.fragment_charger_map);
    }

    @Override
    public ChargerMapPresenter F4() {
        // A null field means Moxy has not bound the presenter yet. In that case the method throws
        // rather than returning null.
        ChargerMapPresenter chargerMapPresenter = this.presenter;
        if (chargerMapPresenter != null) {
            return chargerMapPresenter;
        }
        k.l("presenter");
        throw null;
    }

    public final g getScooterAdapter() {
        return (g) this.scooterAdapter$delegate.getValue();
    }

    public final v getBinding() {
        return (v) this.bindingDelegate.a(this, bindingProperties[0]);
    }

    @Override
    public com.synevik.library.y6.b G4(GoogleMap googleMap) {
        k.e(googleMap, "googleMap");
        Context requireContext = requireContext();
        k.d(requireContext, "requireContext()");
        ChargerMapPresenter presenter = F4();
        MapPresenter.MapMove currentMapMove = presenter.getCurrentMapMove();
        com.synevik.library.sg.c<CameraPosition> mapIdle = presenter.mapIdleSubject;
        k.d(mapIdle, "presenter.onMapIdle");
        com.synevik.library.sg.c<r> mapClick = presenter.mapClickSubject;
        k.d(mapClick, "presenter.onMapClick");
        com.synevik.library.sg.c<p> markerClick = presenter.scooterMarkerClickSubject;
        k.d(markerClick, "presenter.onScooterMarkerClick");
        com.synevik.library.sg.c<p> markerInfoClick = presenter.scooterInfoClicks;
        k.d(markerInfoClick, "presenter.onScooterMarkerInfoClick");
        return new com.synevik.library.y6.a.a_2(requireContext, googleMap, currentMapMove, mapIdle, mapClick, markerClick, markerInfoClick);
    }

    @Override
    public void t2(s item) {
        k.e(item, "item");
        g adapter = getScooterAdapter();
        adapter.g.add(item);
        adapter.j.invoke(adapter.g.size());
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
    }

    @Override
    public void G2(x id) {
        k.e(id, "id");
        g adapter = getScooterAdapter();
        // Find the first item with the given id
        s found = null;
        for (s item : adapter.g) {
            if (k.a(item.b(), id)) {
                found = item;
                break;
            }
        }
        if (found != null) {
            // The position is read before the removal, because notifyItemRemoved needs the index
            // the item had while it was still in the list.
            int indexOf = adapter.g.indexOf(found);
            adapter.g.remove(found);
            adapter.j.invoke(adapter.g.size());
            adapter.notifyItemRemoved(indexOf);
        }
    }

    /**
     * A nonzero i shows the card with a count title, a subtitle and a one- or two-column list. i
     * == 0 hides the card.
     */
    public final void updateScooterCard(int i) {
        int i2;
        int i3;
        if (i != 0) {
            FrameLayout frameLayout = getBinding().h;
            k.d(frameLayout, "binding.layoutCard");
            // Only a GONE card is made visible. An INVISIBLE card keeps its state.
            if (frameLayout.getVisibility() == 8) {
                FrameLayout frameLayout2 = getBinding().h;
                k.d(frameLayout2, "binding.layoutCard");
                frameLayout2.setVisibility(0);
            }
            // The title is the count plus a word form. 1 and 21 use scooter_one, 3 uses scooter,
            // and 7, 11 or 12 use scooters. The 2..4 range tests the last digit, i % 10.
            StringBuilder builder = com.synevik.library.ba.a.M(i + " ");
            int i4 = i % 10;
            int i5 = i % 100;
            builder.append(i4 == 1 && i5 != 11 ? getString(R.string.scooter_one) : 2 <= i4 && 4 >= i4 && (i5 < 12 || i5 > 14) ? getString(R.string.scooter) : getString(R.string.scooters));
            String sb = builder.toString();
            TextView textView = getBinding().r;
            k.d(textView, "binding.txtCardTitle");
            textView.setText(sb);
            RecyclerView recyclerView = getBinding().m;
            k.d(recyclerView, "binding.recyclerScooters");
            // One item gets a single column, and two or more get two. Orientation 1 is
            // StaggeredGridLayoutManager.VERTICAL.
            if (i > 1) {
                i2 = 2;
            } else {
                i2 = 1;
            }
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(i2, 1));
            TextView textView2 = getBinding().q;
            // The subtitle looks only at the last digit, so 1, 11 and 21 all pick taken_one, while
            // 2 or 5 pick taken.
            if (i4 == 1) {
                i3 = R.string.taken_one;
            } else {
                i3 = R.string.taken;
            }
            textView2.setText(i3);
            return;
        }
        // Hiding uses View.GONE. The title, subtitle and layout manager keep whatever they last
        // held until the next nonzero count.
        FrameLayout frameLayout3 = getBinding().h;
        k.d(frameLayout3, "binding.layoutCard");
        frameLayout3.setVisibility(8);
    }

    @Override
    public void P3(String str) {
        k.e(str, "text");
        // Sets the text of the header binding's c view. v3 below does the same for its b view.
        getBinding().p.c.setText(str);
    }

    @Override
    public void v3(String str) {
        k.e(str, "text");
        getBinding().p.b.setText(str);
    }

    @Override
    public void P2() {
        // The presenter sends this when the exit button is clicked while loaded scooters remain.
        S0(R.string.complete_all_services);
    }

    @Override
    public void h3(boolean visible) {
        ProgressBar myLocationProgressBar = getBinding().l;
        k.d(myLocationProgressBar, "binding.myLocationProgressBar");
        z.d(myLocationProgressBar, visible);
        ImageButton myLocationButton = getBinding().k;
        k.d(myLocationButton, "binding.myLocationButton");
        myLocationButton.setImageAlpha(visible ? 0 : 255);
    }

    @Override
    public void Y3(boolean visible) {
        ProgressBar reloadProgressBar = getBinding().o;
        k.d(reloadProgressBar, "binding.reloadProgressBar");
        z.d(reloadProgressBar, visible);
        ImageButton reloadButton = getBinding().n;
        k.d(reloadButton, "binding.reloadButton");
        reloadButton.setImageAlpha(visible ? 0 : 255);
    }

    @Override
    public void Z3() {
        k.e("[ChargerMap] Open 'History' screen", "message");
        Object[] objArr = new Object[0];
        k.e("[ChargerMap] Open 'History' screen", "message");
        k.e(objArr, "args");
        com.synevik.library.jn.a.d.e("[ChargerMap] Open 'History' screen", Arrays.copyOf(objArr, objArr.length));
        // Passes this fragment and the action id fromChargerMapToChargingHistory to c3.a.x. The
        // navigation methods g and d4 below use the same null and 2 arguments.
        com.synevik.library.c3.a.x(this, R.id.fromChargerMapToChargingHistory, null, 2);
    }

    @Override
    public void g() {
        k.e("[ChargerMap] Open 'Map' screen", "message");
        k.e(new Object[0], "args");
        com.synevik.library.jn.a.d.e("[ChargerMap] Open 'Map' screen", Arrays.copyOf(new Object[0], 0));
        com.synevik.library.c3.a.x(this, R.id.fromChargerMapToMap, null, 2);
    }

    @Override
    public void d4() {
        k.e("[ChargerMap] Open 'Scooter Search' screen", "message");
        Object[] objArr = new Object[0];
        k.e("[ChargerMap] Open 'Scooter Search' screen", "message");
        k.e(objArr, "args");
        com.synevik.library.jn.a.d.e("[ChargerMap] Open 'Scooter Search' screen", Arrays.copyOf(objArr, objArr.length));
        com.synevik.library.c3.a.x(this, R.id.fromChargerMapToSearch, null, 2);
    }

    @Override
    public void k2(List<s> list) {
        k.e(list, "items");
        g adapter = getScooterAdapter();
        adapter.g.clear();
        adapter.g.addAll(list);
        adapter.j.invoke(list.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void w2() {
        k.e("[Map] Show 'Filters' modal", "message");
        k.e(new Object[0], "args");
        com.synevik.library.jn.a.d.e("[Map] Show 'Filters' modal", Arrays.copyOf(new Object[0], 0));
        // The dialog lists R.array.filters with no row preselected (-1). Tapping a row applies the
        // filter and dismisses the dialog at once. Choose and Cancel have no listeners, so they
        // only close it.
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        materialAlertDialogBuilder.setTitle(R.string.choose_battery);
        String[] stringArray = getResources().getStringArray(R.array.filters);
        k.d(stringArray, "resources.getStringArray(R.array.filters)");
        DialogInterface.OnClickListener filterClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                String message = "[Modal][Filters] Click item " + i;
                k.e(message, "message");
                com.synevik.library.jn.a.d.e(message, new Object[0]);
                ChargerMapPresenter presenter = ChargerMapFragment.this.F4();
                // Maps the tapped row index to a filter, so the order of R.array.filters must stay
                // in step with the indexes this lookup accepts.
                com.synevik.library.o5.l filter = com.synevik.library.o5.l.h.a(i);
                k.c(filter);
                k.e(filter, "filter");
                // Stores the chosen filter through the presenter's filterStorage. This listener
                // does not touch the button label; c0 sets that.
                com.synevik.library.b5.m.B(presenter.filterStorage.a(), filter);
                dialogInterface.dismiss();
            }
        };
        materialAlertDialogBuilder.setSingleChoiceItems(stringArray, -1, filterClickListener);
        materialAlertDialogBuilder.setPositiveButton(R.string.choose, (DialogInterface.OnClickListener) null);
        materialAlertDialogBuilder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        // Every way of closing the dialog, whether a row, a button or cancel, passes through
        // FiltersDismissListener.
        materialAlertDialogBuilder.setOnDismissListener(FiltersDismissListener.INSTANCE);
        materialAlertDialogBuilder.setCancelable(true);
        com.synevik.library.n0.h dialog = materialAlertDialogBuilder.create();
        k.d(dialog, "MaterialAlertDialogBuild…                .create()");
        D4(dialog);
    }

    @Override
    public void c0(com.synevik.library.o5.l filter) {
        String str;
        k.e(filter, "filter");
        String[] stringArray = getResources().getStringArray(R.array.filters);
        k.d(stringArray, "resources.getStringArray(R.array.filters)");
        if (filter == com.synevik.library.o5.l.All) {
            str = getString(R.string.all_scooters);
        } else {
            str = stringArray[filter.f];
        }
        Button button = getBinding().s;
        k.d(button, "binding.txtFilters");
        button.setText(getString(R.string.filter, str));
    }

    @Override
    public void y0(p scooter) {
        k.e(scooter, "scooter");
        String str = "[ChargerMap] Show 'Scooter' info (" + scooter.f() + ')';
        k.e(str, "message");
        k.e(new Object[0], "args");
        com.synevik.library.jn.a.d.e(str, Arrays.copyOf(new Object[0], 0));
        ChargerScooterDialog dialog = new ChargerScooterDialog();
        Bundle arguments = new Bundle();
        // The dialog's arguments carry the scooter under the key SCOOTER_RESPONSE. E4 receives the
        // dialog with the tag SCOOTER_DIALOG_TAG.
        arguments.putParcelable("SCOOTER_RESPONSE", scooter);
        dialog.setArguments(arguments);
        E4(dialog, "SCOOTER_DIALOG_TAG");
    }

    @Override
    public void A(p scooter) {
        k.e(scooter, "scooter");
        com.synevik.library.y6.b mapDelegate = this.j_3;
        // Forwards only when j_3 holds a y6.a. A null j_3 or another helper type fails the
        // instanceof check, and the call does nothing.
        if (!(mapDelegate instanceof com.synevik.library.y6.a)) {
            mapDelegate = null;
        }
        com.synevik.library.y6.a markerDelegate = (com.synevik.library.y6.a) mapDelegate;
        if (markerDelegate != null) {
            markerDelegate.A(scooter);
        }
    }

    @Override
    public void u4(List<com.synevik.library.v6.a.a_2> list) {
        k.e(list, "items");
        com.synevik.library.y6.b mapDelegate = this.j_3;
        // Same guard as in A: the list reaches B only when j_3 is a y6.a.
        if (!(mapDelegate instanceof com.synevik.library.y6.a)) {
            mapDelegate = null;
        }
        com.synevik.library.y6.a markerDelegate = (com.synevik.library.y6.a) mapDelegate;
        if (markerDelegate != null) {
            markerDelegate.B(list);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 8388611 is Gravity.START again. The second call runs only when the first returns true,
        // so the start of each screen visit checks this drawer state.
        if (getBinding().c.o(8388611)) {
            getBinding().c.c(8388611, false);
        }
        // The status bar is set to the transparent colour only on API level 23 and above. Lower
        // levels keep the activity's colour.
        if (Build.VERSION.SDK_INT >= 23) {
            Activity requireActivity = requireActivity();
            Window window = requireActivity.getWindow();
            k.d(window, "window");
            window.setStatusBarColor(com.synevik.library.c3.a.d(requireActivity, R.color.transparent));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        k.e(view, "view");
        super.onViewCreated(view, bundle);
        FloatingActionButton floatingActionButton = getBinding().k;
        k.d(floatingActionButton, "binding.myLocationButton");
        com.synevik.library.qg.a myLocationClicks = new com.synevik.library.qg.a(floatingActionButton);
        com.synevik.library.g3.p owner = com.synevik.library.b5.m.s(this);
        com.synevik.library.sg.c myLocationClickSubject = F4().myLocationClickSubject;
        k.d(myLocationClickSubject, "presenter.onMyLocationClick");
        // Clicks on the location button and the reload button are passed, with the owner from
        // b5.m.s(this), to b5.m.J along with the matching presenter subject. The no-geolocation
        // card instead goes to K with a handler that calls the presenter directly.
        com.synevik.library.b5.m.J(myLocationClicks, owner, myLocationClickSubject);
        FloatingActionButton floatingActionButton2 = getBinding().n;
        k.d(floatingActionButton2, "binding.reloadButton");
        com.synevik.library.qg.a reloadClicks = new com.synevik.library.qg.a(floatingActionButton2);
        com.synevik.library.g3.p owner2 = com.synevik.library.b5.m.s(this);
        com.synevik.library.sg.c reloadClickSubject = F4().reloadClickSubject;
        k.d(reloadClickSubject, "presenter.onReloadClick");
        com.synevik.library.b5.m.J(reloadClicks, owner2, reloadClickSubject);
        MaterialCardView materialCardView = getBinding().i;
        k.d(materialCardView, "binding.layoutNoGeolocation");
        com.synevik.library.qg.a noGeolocationClicks = new com.synevik.library.qg.a(materialCardView);
        com.synevik.library.b5.m.K(noGeolocationClicks, com.synevik.library.b5.m.s(this), new NoGeolocationClickHandler());
        com.synevik.library.n0.b drawerToggle = new com.synevik.library.n0.b(requireActivity(), getBinding().c, R.string.view_navigation_open, R.string.view_navigation_close);
        drawerToggle.d = false;
        drawerToggle.e(0.0f);
        getBinding().c.a(drawerToggle);
        drawerToggle.f();
        getBinding().j.setOnClickListener(new ChargerMapClickListener(0, this));
        RecyclerView recyclerView = getBinding().m;
        k.d(recyclerView, "binding.recyclerScooters");
        // The adapter is attached before updateScooterCard reads its item count, so the card
        // starts in the state that count implies, hidden when it is 0.
        recyclerView.setAdapter(getScooterAdapter());
        updateScooterCard(getScooterAdapter().getItemCount());
        // Ids 1 to 6 select the matching branches of ChargerMapClickListener. Each listener gets
        // this fragment as its target.
        getBinding().s.setOnClickListener(new ChargerMapClickListener(1, this));
        getBinding().h.setOnClickListener(new ChargerMapClickListener(2, this));
        getBinding().b.setOnClickListener(new ChargerMapClickListener(3, this));
        getBinding().f.setOnClickListener(new ChargerMapClickListener(4, this));
        getBinding().g.setOnClickListener(new ChargerMapClickListener(5, this));
        getBinding().e.setOnClickListener(new ChargerMapClickListener(6, this));
    }

    private final class ScooterAdapterInitializer extends com.synevik.library.pk.l implements com.synevik.library.ok.a {
        public ScooterAdapterInitializer() {
            super(0);
        }

        @Override
        public Object c() {
            MvpDelegate mvpDelegate = ChargerMapFragment.this.getMvpDelegate();
            k.d(mvpDelegate, "mvpDelegate");
            LayoutInflater layoutInflater = ChargerMapFragment.this.getLayoutInflater();
            k.d(layoutInflater, "layoutInflater");
            return new g(mvpDelegate, layoutInflater, new com.synevik.library.z6.b(ChargerMapFragment.this.F4()), new c(ChargerMapFragment.this));
        }
    }

    private final class NoGeolocationClickHandler extends com.synevik.library.pk.l implements com.synevik.library.ok.l {
        public NoGeolocationClickHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            // The clicked value is not used beyond the check. Each click calls
            // onNoLocationBannerClick and returns r.a.
            k.e((r) obj, "it");
            ChargerMapFragment.this.F4().onNoLocationBannerClick();
            return r.a;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(com.synevik.library.pk.g marker) {
        }
    }
}
