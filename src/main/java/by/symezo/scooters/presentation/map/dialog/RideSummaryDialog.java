/*
 * Shows the end-of-ride summary as a view that RideSummaryPresenter drives. The presenter calls
 * the setter and visibility methods to fill texts, images, groups and the rides list, and clicks
 * on the proceed button and the invite frame are forwarded to presenter streams. The view tree and
 * the rides adapter are each created through g.a from a factory and are read back through A4 and
 * ridesAdapter. Each navigation method logs a message, then moves to the map, onboarding, rate-us
 * or invite destination.
 */
package by.symezo.scooters.presentation.map.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.symezo.scooters.R;
import by.symezo.scooters.models.OnBoardingType;
import by.symezo.scooters.presentation.map.mvp.presenter.RideSummaryPresenter;

import com.synevik.library.b5.z;
import com.synevik.library.c7.t;
import com.synevik.library.d5.d;
import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.f6.a;
import com.synevik.library.h5.n;
import com.synevik.library.p.p;
import com.synevik.library.pk.k;
import com.synevik.library.si.s;
import com.synevik.library.x6.b;

import java.util.List;

import moxy.presenter.InjectPresenter;

public final class RideSummaryDialog extends a implements t {

    /**
     * Nothing in this class assigns time or formatter; both must be set before ridesAdapter is
     * first read, or its factory stops at the null check.
     */
    public d time;
    public p formatter;
    @InjectPresenter
    public RideSummaryPresenter presenter;

    /**
     * Built from a BindingFactory given this dialog; A4 is its only reader and casts its value to
     * n.
     */
    public final f binding = g.a(h.NONE, new BindingFactory(this));

    public final f ridesAdapter = g.a(h.NONE, new RidesAdapterFactory());

    private final class RidesAdapterFactory extends com.synevik.library.pk.l
            implements com.synevik.library.ok.a {

        RidesAdapterFactory() {
            super(0);
        }

        /**
         * Checks both dependencies before building the adapter, passing the name of the missing
         * field to k.l instead of failing inside the adapter.
         */
        @Override
        public Object c() {
            LayoutInflater layoutInflater = getLayoutInflater();
            k.d(layoutInflater, "layoutInflater");
            if (RideSummaryDialog.this.time == null) {
                k.l("time");
                throw null;
            }
            if (RideSummaryDialog.this.formatter == null) {
                k.l("formatter");
                throw null;
            }
            return new com.synevik.library.u.h(layoutInflater,
                    RideSummaryDialog.this.time,
                    RideSummaryDialog.this.formatter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k.e(view, "view");

        RecyclerView recycler = A4().l;
        k.d(recycler, "binding.recyclerRides");
        // A LinearLayoutManager built with only a context lays the rides out in a vertical list.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        recycler = A4().l;
        k.d(recycler, "binding.recyclerRides");
        recycler.setAdapter((com.synevik.library.u.h) ridesAdapter.getValue());

        Button proceedButton = A4().k;
        k.d(proceedButton, "binding.proceedButton");

        s proceedClicks = z.c(proceedButton, 0L, 1);
        k.d(proceedClicks, "binding.proceedButton.throttledClicks()");
        // The presenter field is read here without a null check, so it must already be bound when
        // onViewCreated runs; m.J gets the click stream from z.c, this dialog and the presenter's
        // onProceedClick.
        com.synevik.library.b5.m.J(proceedClicks, this, presenter.onProceedClick);


        FrameLayout frameInvite = A4().d;
        k.d(frameInvite, "binding.frameInvite");

        s inviteClicks = z.c(frameInvite, 0L, 1);
        k.d(inviteClicks, "binding.frameInvite.throttledClicks()");
        // Same wiring as the proceed button, but for the whole invite frame, feeding
        // onInviteFooterClick.
        com.synevik.library.b5.m.J(inviteClicks, this, presenter.onInviteFooterClick);
    }

    /**
     * A4().k is the field that onViewCreated treats as the proceed button, so this sets that
     * button's label from a string resource id.
     */
    @Override
    public void I(int id) {
        A4().k.setText(id);
    }

    @Override
    public void j(int id) {
        // Sets the text of the same view that g1 shows or hides.
        A4().i.setText(id);
    }

    @Override
    public void Y2(int id) {
        // Sets the text of the same view that F0 shows or hides.
        A4().c.setText(id);
    }

    @Override
    public void h(int id) {
        A4().m.setText(id);
    }

    @Override
    public void J0(int resId) {
        A4().n.setImageResource(resId);
    }

    @Override
    public void a2(String header) {
        k.e(header, "text");
        A4().e.setText(header);
    }

    @Override
    public void K2(String header) {
        k.e(header, "text");
        A4().f.setText(header);
    }

    @Override
    public void B3(String totalPrice) {
        k.e(totalPrice, "text");
        A4().g.setText(totalPrice);
    }

    @Override
    public void g1(boolean visible) {
        TextView message = A4().i;
        k.d(message, "binding.message");
        z.d(message, visible);
    }

    @Override
    public void F0(boolean visible) {
        TextView footerMessage = A4().c;
        k.d(footerMessage, "binding.footerMessage");
        z.d(footerMessage, visible);
    }

    @Override
    public void N2(boolean visible) {
        Group group = A4().h;
        k.d(group, "binding.inviteGroup");
        z.d(group, visible);
    }

    @Override
    public void I2(boolean visible) {
        Group group = A4().j;
        k.d(group, "binding.pauseGroup");
        z.d(group, visible);
    }

    @Override
    public void l1(boolean visible) {
        Group group = A4().o;
        k.d(group, "binding.totalGroup");
        z.d(group, visible);
    }

    /**
     * Replaces the adapter's items wholesale with clear, then addAll, then a full
     * notifyDataSetChanged, so an empty list empties the list on screen. Reading ridesAdapter here
     * may build the adapter, which needs time and formatter.
     */
    @Override
    public void b3(List<com.synevik.library.q5.m> rides) {
        k.e(rides, "rides");
        com.synevik.library.u.h adapter = (com.synevik.library.u.h) ridesAdapter.getValue();
        k.e(rides, "items");
        adapter.a.clear();
        adapter.a.addAll(rides);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void close() {
        String message = "[RideSummary] Close";
        Object[] args = new Object[0];
        k.e(message, "message");
        com.synevik.library.jn.a.d.e(message, args);

        NavController controller = NavHostFragment.findNavController(this);
        // With inclusive false, popBackStack unwinds to the map destination and keeps it, so the
        // map becomes the visible screen.
        controller.popBackStack(R.id.screenMap, false);
    }

    @Override
    public void H() {
        String message = "[RideSummary] Open 'How To Ride' screen";
        Object[] args = new Object[0];
        k.e(message, "message");
        // Logging comes before navigation, as in every navigation method here, so the message is
        // written even if the navigation call throws.
        com.synevik.library.jn.a.d.e(message, args);

        com.synevik.library.c3.a.v(this, R.id.fromRideSummaryToOnBoarding,
                new com.synevik.library.e7.a(OnBoardingType.HowToRide).a());
    }

    @Override
    public void z0() {
        String message = "[RideSummary] Open 'Rate Us' modal";
        Object[] args = new Object[0];
        k.e(message, "message");
        com.synevik.library.jn.a.d.e(message, args);

        // Opens the rate-us destination at its RATE step.
        com.synevik.library.c3.a.v(this, R.id.fromRideSummaryToRateUs,
                new b(RateUsDialog.RateStep.RATE).a());
    }

    @Override
    public void n() {
        String message = "[RideSummary] Open 'Invite' screen";
        Object[] args = new Object[0];
        k.e(message, "message");
        com.synevik.library.jn.a.d.e(message, args);

        // Unlike H and z0, this uses x and passes null where those pass built arguments.
        com.synevik.library.c3.a.x(this, R.id.fromRideSummaryToInvite, null, 2);
    }

    @Override
    public n A4() {
        // All view access in this class goes through here, so every caller reads the same binding
        // field.
        return (n) binding.getValue();
    }
}
