/*
 * Screen built from layout fragment_new that logs its opening and wires btnNext to log a click.
 * The click then calls f2 on the presenter's view state. On view creation it also registers an
 * f8.a callback on the activity's back-press dispatcher. f2 logs a message and passes
 * R.id.fromNewSeasonToMap to c3.a.x.
 */
package by.symezo.scooters.presentation.updation.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

import by.symezo.scooters.presentation.updation.mvp.presenter.NewPresenter;

import com.synevik.library.g6.a;
import com.synevik.library.g8.b;
import com.synevik.library.h5.e0;
import com.synevik.library.pk.o;
import com.synevik.library.pk.t;
import com.synevik.library.wk.f;

import java.util.Objects;

import moxy.MvpPresenter;
import moxy.presenter.InjectPresenter;

public final class NewFragment extends a implements b {
    /**
     * Holds the single o property reference for binding. It is passed to binding.a each time the
     * e0 holder is fetched.
     */
    public static final f[] bindingProperties;
    @InjectPresenter
    public NewPresenter presenter;
    public final com.synevik.library.sk.a binding;

    static {
        f[] properties = new f[1];
        o bindingProperty = new o(NewFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentNewBinding;", 0);
        Objects.requireNonNull(t.a);
        properties[0] = bindingProperty;
        bindingProperties = properties;
    }

    public NewFragment() {
        super(by.symezo.scooters.R.layout.fragment_new);
        // The binding comes from the shared FragmentViewBinder, so a layout without one of its
        // eight views fails with a NullPointerException naming that view.
        this.binding = com.synevik.library.b5.m.c0(FragmentViewBinder.instance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // lc.a.k0 receives this fragment before super.onCreate runs.
        com.synevik.library.lc.a.k0(this);
        super.onCreate(savedInstanceState);
        String message = "[NewSeason] Opened";
        com.synevik.library.pk.k.e(message, "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e(message, args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        com.synevik.library.pk.k.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((e0) this.binding.a(this, bindingProperties[0])).b.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String message = "[NewSeason] Click 'Proceed' button";
                com.synevik.library.pk.k.e(message, "message");
                Object[] args = new Object[0];
                com.synevik.library.jn.a.d.e(message, args);
                // The handler does not call f2 on this fragment directly; it goes through the
                // presenter's view state cast to b. A null presenter leads to k.l and throw null.
                MvpPresenter currentPresenter = presenter;
                if (currentPresenter == null) {
                    com.synevik.library.pk.k.l("presenter");
                    throw null;
                }
                ((b) currentPresenter.getViewState()).f2();
            }
        });
        // The callback gets this fragment and true, and it is added with m.s(this) as the
        // dispatcher's first argument.
        com.synevik.library.f8.a callback = new com.synevik.library.f8.a(this, true);
        ComponentActivity activity = this.requireActivity();
        com.synevik.library.pk.k.d(activity, "requireActivity()");
        activity.getOnBackPressedDispatcher().addCallback(com.synevik.library.b5.m.s(this), callback);
    }

    @Override
    public void f2() {
        String message = "[NewSeason] Open 'Map' screen";
        com.synevik.library.pk.k.e(message, "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e(message, args);
        // The action id is passed to c3.a.x together with null and 2.
        com.synevik.library.c3.a.x(this, by.symezo.scooters.R.id.fromNewSeasonToMap, null, 2);
    }
}
