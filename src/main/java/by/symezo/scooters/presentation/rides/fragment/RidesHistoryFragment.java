/*
 * Fragment that shows the ride history as a paged list. onViewCreated titles the toolbar, routes
 * navigation clicks to z4 and sets up the RecyclerView with a linear layout, the RidesAdapter and
 * a divider decoration. It also attaches a scroll listener that asks RidesHistoryPresenter for the
 * next page once the last item is visible. Results come back through s3, which appends rides to
 * the adapter's own RidesPresenter list and refreshes every row, and R1, which switches between
 * the no-content text and the list. View lookups go through a binding delegate built from
 * BindingFactory.
 */
package by.symezo.scooters.presentation.rides.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.rides.adapter.RidesAdapter;
import by.symezo.scooters.presentation.rides.mvp.presenter.RidesHistoryPresenter;
import by.symezo.scooters.presentation.rides.mvp.presenter.RidesPresenter;

import com.synevik.library.b5.z;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.dk.r;
import com.synevik.library.g6.a;
import com.synevik.library.h5.j0;
import com.synevik.library.o6.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.o;
import com.synevik.library.t7.b;
import com.synevik.library.wk.f;

import java.util.List;

import moxy.presenter.InjectPresenter;

public final class RidesHistoryFragment extends a implements b {

    // Property metadata passed to the view binding delegate
    public static final f[] delegatedProperties;

    static {
        // The array holds one entry, which describes the "binding" property; getBinding passes
        // entry 0 to the delegate.
        f[] properties = new f[1];
        o bindingProperty = new o(RidesHistoryFragment.class, "binding",
                "getBinding()Lby/symezo/scooters/databinding/FragmentRideHistoryBinding;", 0);
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    @InjectPresenter public RidesHistoryPresenter presenter;
    /**
     * The anonymous factory's c() builds the adapter from this fragment's MvpDelegate and layout
     * inflater. Callers read the adapter through getValue().
     */
    public final com.synevik.library.dk.f adapter = g.a(h.NONE, new com.synevik.library.ok.a() {
        @Override
        public RidesAdapter c() {
            return new RidesAdapter(getMvpDelegate(), getLayoutInflater());
        }
    });
    /**
     * getBinding reads through this delegate, which is built from BindingFactory.INSTANCE.
     */
    public final com.synevik.library.sk.a binding = com.synevik.library.b5.m.c0(BindingFactory.INSTANCE);

    public RidesHistoryFragment() {
        super(R.layout.fragment_ride_history);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(savedInstanceState);

        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[RideHistory] Opened", args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final Toolbar toolbar = getBinding().b.c;
        toolbar.setTitle(R.string.ride_history);
        // Handle toolbar navigation clicks
        com.synevik.library.b5.m.K(new com.synevik.library.og.a(toolbar), com.synevik.library.b5.m.s(this),
                new l() {
                    @Override
                    public Object invoke(Object it) {
                        // Each navigation click calls z4, and the callback returns r.a.
                        RidesHistoryFragment.this.z4();
                        return r.a;
                    }
                });

        final var decoration = new d(requireContext(), R.dimen.s, R.color.colorUnderline);
        final var layoutManager = new LinearLayoutManager(getContext());
        final RecyclerView recyclerRiders = getBinding().c;
        recyclerRiders.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes will not alter the list's own size, so it can
        // skip a full relayout on updates.
        recyclerRiders.setHasFixedSize(true);
        recyclerRiders.setAdapter((RidesAdapter) adapter.getValue());
        recyclerRiders.addItemDecoration(decoration);
        // Request the next page once the end of the list becomes visible
        recyclerRiders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Trace: with 10 children attached, the first visible at position 40 and 50 items
                // in total, 10 + 40 >= 50 triggers a load. With 60 items in total, 50 < 60 and
                // nothing happens.
                final var visibleItemCount = layoutManager.getChildCount();
                final var totalItemCount = layoutManager.getItemCount();
                final var pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Checking presenter.loading stops a request for the next page while the flag is
                // set, since onScrolled fires many times during one scroll.
                if (!presenter.loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
                    // position is found, and this check keeps that case from loading.
                    if (pastVisibleItems >= 0) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
    }

    @Override
    public void s3(final List<com.synevik.library.e5.b> rides) {
        final RidesAdapter ridesAdapter = (RidesAdapter) adapter.getValue();
        final RidesPresenter ridesPresenter = ridesAdapter.presenter;
        ridesPresenter.rides.addAll(rides);
        ridesAdapter.notifyDataSetChanged();
    }

    @Override
    public void R1(final boolean isEmpty) {
        z.d(getBinding().d, isEmpty);
        z.d(getBinding().c, !isEmpty);
    }

    public final j0 getBinding() {
        // Reads the binding through the delegate, passing the "binding" property metadata built in
        // the static block.
        return (j0) binding.a(this, delegatedProperties[0]);
    }
}
