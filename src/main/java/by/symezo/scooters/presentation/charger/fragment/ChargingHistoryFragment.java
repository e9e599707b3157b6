/*
 * Shows the user's charging history as a paged list. Moxy injects ChargingHistoryPresenter, which
 * calls back into this view. Its b2 callback switches between the list and the empty message. Its
 * h4 callback appends loaded items to the presenter of a lazily built ChargesAdapter and then
 * signals the adapter. onViewCreated wires toolbar back navigation, the list layout and
 * separators. It also adds a scroll listener that asks the presenter for the next page once the
 * last item is visible and no load is running.
 */
package by.symezo.scooters.presentation.charger.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.charger.adapter.ChargesAdapter;
import by.symezo.scooters.presentation.charger.mvp.presenter.ChargesPresenter;
import by.symezo.scooters.presentation.charger.mvp.presenter.ChargingHistoryPresenter;

import com.synevik.library.b5.m;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.dk.r;
import com.synevik.library.g6.a;
import com.synevik.library.h5.u;
import com.synevik.library.n6.e;
import com.synevik.library.o6.d;
import com.synevik.library.pk.k;
import com.synevik.library.pk.o;
import com.synevik.library.wk.f;

import java.util.List;
import java.util.Objects;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public final class ChargingHistoryFragment extends a implements e {

    /**
     * Built lazily through AdapterFactory and read with getValue, so creation needs the fragment's
     * MvpDelegate and layout inflater to be available.
     */
    public final com.synevik.library.dk.f adapter = g.a(h.NONE, new AdapterFactory());
    /**
     * Backs getBinding; the view binder turns the fragment's root view into the u holder.
     */
    public final com.synevik.library.sk.a bindingDelegate = m.c0(ChargingHistoryFragment$ViewBinder.INSTANCE);

    /**
     * Property descriptor passed to the binding delegate to identify the binding property being
     * read.
     */
    public static final f[] bindingProperties = {new o(ChargingHistoryFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentChargeHistoryBinding;", 0)};

    /**
     * Filled in by Moxy through the generated presenters binder; the scroll listener and callbacks
     * read it after that.
     */
    @InjectPresenter
    public ChargingHistoryPresenter presenter;

    public ChargingHistoryFragment() {
        // The layout given to the base class must contain appBar, recyclerHistory and
        // txtNoContent, or the view binder throws.
        super(R.layout.fragment_charge_history);
    }

    public final u getBinding() {
        return (u) this.bindingDelegate.a(this, bindingProperties[0]);
    }

    private final class AdapterFactory extends com.synevik.library.pk.l implements com.synevik.library.ok.a {

        AdapterFactory() {
            super(0);
        }

        /**
         * Passes the fragment's MvpDelegate and layout inflater into the new adapter.
         */
        public final ChargesAdapter c() {
            MvpDelegate mvpDelegate = getMvpDelegate();
            k.d(mvpDelegate, "mvpDelegate");
            LayoutInflater layoutInflater = getLayoutInflater();
            k.d(layoutInflater, "layoutInflater");
            return new ChargesAdapter(mvpDelegate, layoutInflater);
        }
    }

    private final class NavigationClickHandler extends com.synevik.library.pk.l implements com.synevik.library.ok.l {

        NavigationClickHandler() {
            super(1);
        }

        /**
         * Runs for each toolbar navigation click and calls z4, returning r.a as the callback
         * result.
         */
        @Override
        public Object invoke(Object unit) {
            k.e((r) unit, "it");
            ChargingHistoryFragment.this.z4();
            return r.a;
        }
    }

    @Override
    public void b2(boolean empty) {
        // The empty text is set only in this branch; the non-empty branch just hides it and shows
        // the list.
        if (empty) {
            TextView textView = getBinding().d;
            textView.setText(R.string.no_charge_text);
            RecyclerView recyclerView = getBinding().c;
            k.d(recyclerView, "binding.recyclerHistory");
            recyclerView.setVisibility(View.GONE);
            TextView textView2 = getBinding().d;
            k.d(textView2, "binding.txtNoContent");
            textView2.setVisibility(View.VISIBLE);
            return;
        }
        RecyclerView recyclerView = getBinding().c;
        k.d(recyclerView, "binding.recyclerHistory");
        recyclerView.setVisibility(View.VISIBLE);
        TextView textView = getBinding().d;
        k.d(textView, "binding.txtNoContent");
        textView.setVisibility(View.GONE);
    }

    @Override
    public void h4(List<com.synevik.library.e5.a> list) {
        k.e(list, "items");
        ChargesAdapter chargesAdapter = (ChargesAdapter) this.adapter.getValue();
        Objects.requireNonNull(chargesAdapter);
        k.e(list, "items");
        ChargesPresenter chargesPresenter = chargesAdapter.presenter;
        if (chargesPresenter == null) {
            k.l("presenter");
            throw null;
        }
        k.e(list, "items");
        // Items are appended, not replaced, so each page extends the earlier ones; mObservable.b()
        // then signals the adapter's observers.
        chargesPresenter.items.addAll(list);
        chargesAdapter.mObservable.b();
    }

    @Override
    public void onCreate(Bundle bundle) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(bundle);
        // Logs that the screen was opened.
        com.synevik.library.jn.a.d.e("[ChargingHistory] Opened", new Object[0]);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        k.e(view, "view");
        getBinding().b.c.setTitle(R.string.charging_history);
        Toolbar toolbar = getBinding().b.c;
        k.d(toolbar, "binding.appBar.toolbar");
        // Routes toolbar navigation clicks to NavigationClickHandler, with the subscription tied
        // to m.s(this).
        m.K(new com.synevik.library.og.a(toolbar), m.s(this), new NavigationClickHandler());
        Context requireContext = requireContext();
        k.d(requireContext, "requireContext()");
        // Separator between rows, sized by R.dimen.s and drawn in the underline color.
        d itemDecoration = new d(requireContext, R.dimen.s, R.color.colorUnderline);
        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = getBinding().c;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter((ChargesAdapter) adapter.getValue());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                k.e(recyclerView, "recyclerView");
                // Example: 10 children visible starting at position 15 with 25 items gives 10 + 15
                // >= 25, so the next page loads. A first position of -1, seen when no item is laid
                // out, skips loading.
                int childCount = linearLayoutManager.getChildCount();
                int itemCount = linearLayoutManager.getItemCount();
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                ChargingHistoryPresenter chargingHistoryPresenter = ChargingHistoryFragment.this.presenter;
                if (chargingHistoryPresenter == null) {
                    k.l("presenter");
                    throw null;
                }
                // Scroll events fire repeatedly, so the loading flag keeps one page from being
                // requested several times.
                if (!chargingHistoryPresenter.loading) {
                    if (childCount + findFirstVisibleItemPosition >= itemCount && findFirstVisibleItemPosition >= 0) {
                        chargingHistoryPresenter.loadNextPage();
                    }
                }
            }
        });
    }

}
