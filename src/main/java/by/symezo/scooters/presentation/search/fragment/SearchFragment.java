/*
 * Displays a searchable scooter list in the fragment_search layout, acting as the b view of
 * SearchPresenter. The view binding is read through bindingDelegate, which relies on
 * BindingInflater. The list adapter is built lazily, on the first getAdapter call, from the MVP
 * delegate, the layout inflater and a v7 a wrapping the presenter. onViewCreated wires the back
 * click, sets up the RecyclerView, and feeds each edit-text change into a filter on that adapter.
 * F swaps in a new scooter list.
 */
package by.symezo.scooters.presentation.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.presentation.search.mvp.presenter.SearchPresenter;

import com.google.android.material.textfield.TextInputLayout;
import com.synevik.library.b5.a0;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.dk.r;
import com.synevik.library.g6.a;
import com.synevik.library.h5.k0;
import com.synevik.library.pk.k;
import com.synevik.library.pk.o;
import com.synevik.library.q5.p;
import com.synevik.library.rg.c;
import com.synevik.library.si.s;
import com.synevik.library.u7.b$b;
import com.synevik.library.wk.f;
import com.synevik.library.x7.b;

import java.util.List;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public final class SearchFragment extends a implements b {
    /**
     * Holds the single property descriptor for "binding", which getBinding passes to
     * bindingDelegate.
     */
    public static final f[] $$delegatedProperties;
    @InjectPresenter
    public SearchPresenter presenter;
    /**
     * The adapter is first built when getAdapter is called. It reads presenter at that moment, so
     * presenter must be set before the adapter is first needed.
     */
    public final com.synevik.library.dk.f adapterLazy;
    public final com.synevik.library.sk.a bindingDelegate;

    static {
        f[] properties = new f[1];
        o bindingProperty = new o(SearchFragment.class, "binding",
                "getBinding()Lby/symezo/scooters/databinding/FragmentSearchBinding;", 0);
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
    }

    public SearchFragment() {
        super(by.symezo.scooters.R.layout.fragment_search);
        final class AdapterInitializer extends com.synevik.library.pk.l implements com.synevik.library.ok.a {
            @Override
            public Object c() {
                MvpDelegate mvpDelegate = SearchFragment.this.getMvpDelegate();
                LayoutInflater layoutInflater = SearchFragment.this.getLayoutInflater();
                SearchPresenter presenter = SearchFragment.this.presenter;
                // If presenter is still null here, k.l is called with the field name, and if it
                // returns, throw null raises a NullPointerException instead of building the
                // adapter.
                if (presenter == null) {
                    k.l("presenter");
                    throw null;
                }
                com.synevik.library.v7.a itemPresenter = new com.synevik.library.v7.a(presenter);
                return new com.synevik.library.u7.b(mvpDelegate, layoutInflater, itemPresenter);
            }

            public AdapterInitializer() {
                super(0);
            }
        }
        adapterLazy = g.a(h.NONE, new AdapterInitializer());
        bindingDelegate = com.synevik.library.b5.m.c0(BindingInflater.INSTANCE);
    }

    @Override
    public void F(List<p> scooters) {
        com.synevik.library.u7.b adapter = getAdapter();
        // Both adapter fields receive the caller's list reference itself, not a copy, so later
        // changes to that list are visible to the adapter.
        adapter.g = scooters;
        adapter.h = scooters;
        // notify observers that the adapter data changed
        adapter.mObservable.b();
    }

    @Override
    public void close() {
        com.synevik.library.jn.a.d.e("[ScooterSearch] Close search", new Object[0]);
        z4();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(savedInstanceState);
        com.synevik.library.jn.a.d.e("[ScooterSearch] Opened", new Object[0]);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the click, then calls onBackPressed on the host activity. Nothing happens if the
        // fragment is no longer attached and getActivity returns null.
        getBinding().c.setOnClickListener(clickedView -> {
            com.synevik.library.jn.a.d.e("[ScooterSearch] Click 'Up' button", new Object[0]);
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        RecyclerView recyclerScooters = getBinding().d;
        recyclerScooters.setLayoutManager(new LinearLayoutManager(recyclerScooters.getContext()));
        recyclerScooters.setAdapter(getAdapter());
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip a full relayout on data updates.
        recyclerScooters.setHasFixedSize(true);
        TextInputLayout edtSearch = getBinding().b;
        EditText editText = edtSearch.getEditText();
        // TextInputLayout.getEditText returns null when the layout has no EditText child, so the
        // result is passed to k.c before it is used.
        k.c(editText);
        c textChanges = new c(editText);
        // text changes without the initial value, mapped to strings
        s queryChanges = textChanges.new a_2().map(a0.e);
        final class QueryTextHandler extends com.synevik.library.pk.l implements com.synevik.library.ok.l {
            @Override
            public Object invoke(Object value) {
                String query = (String) value;
                com.synevik.library.u7.b adapter = SearchFragment.this.getAdapter();
                // A new b$b is built over the adapter for every query change, and the typed string
                // is given to its filter method.
                new b$b(adapter).filter(query);
                return r.a;
            }

            public QueryTextHandler() {
                super(1);
            }
        }
        com.synevik.library.b5.m.K(queryChanges, com.synevik.library.b5.m.s(this), new QueryTextHandler());
        EditText searchEditText = getBinding().b.getEditText();
        k.c(searchEditText);
        // Runs b5.b with the search EditText 200 ms later, through the view's message queue, after
        // the current setup finishes.
        searchEditText.postDelayed(new com.synevik.library.b5.b(searchEditText), 200L);
    }

    public final k0 getBinding() {
        // Each call goes through bindingDelegate with the single stored descriptor. A missing view
        // in the layout surfaces as the NullPointerException thrown by BindingInflater.
        return (k0) bindingDelegate.a(this, $$delegatedProperties[0]);
    }

    public final com.synevik.library.u7.b getAdapter() {
        return (com.synevik.library.u7.b) adapterLazy.getValue();
    }
}
