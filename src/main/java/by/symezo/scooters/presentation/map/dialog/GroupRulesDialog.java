/*
 * Presents group ride rules as pages in a ViewPager, with a tab step indicator. The binding comes
 * from the delegate built in the constructor with GroupRulesBindingFactory and is read through A4.
 * c1 builds the rules adapter from the rules it receives and attaches it to the pager. J2 moves
 * forward one page or, on the last page, notifies the activity and closes. f4 notifies the
 * activity and closes at once.
 */
package by.symezo.scooters.presentation.map.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewpager.widget.ViewPager;

import by.symezo.scooters.presentation.map.mvp.presenter.GroupRulesPresenter;

import com.synevik.library.a7.b;
import com.synevik.library.c7.h;
import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.e5.c;
import com.synevik.library.f6.a;
import com.synevik.library.h5.h1;
import com.synevik.library.pk.k;

import java.util.List;

import moxy.presenter.InjectPresenter;

public final class GroupRulesDialog extends a implements h, b {
    @InjectPresenter
    public GroupRulesPresenter presenter;
    public com.synevik.library.u.a rulesAdapter;
    public final f bindingLazy$delegate;

    @Override
    public boolean D4() {
        return true;
    }

    @Override
    public h1 A4() {
        return (h1) this.bindingLazy$delegate.getValue();
    }

    @Override
    public void c1(List<c> rules) {
        k.e(rules, "rules");
        LayoutInflater layoutInflater = this.getLayoutInflater();
        k.d(layoutInflater, "layoutInflater");
        this.rulesAdapter = new com.synevik.library.u.a(layoutInflater, rules, this);
        ViewPager viewPager = this.A4().c;
        k.d(viewPager, "binding.viewPager");
        viewPager.setAdapter(this.rulesAdapter);
        // setupWithViewPager is called after the adapter is set, so the tab indicator takes its
        // pages from the new adapter.
        this.A4().b.setupWithViewPager(this.A4().c);
    }

    @Override
    public void f4() {
        // The activity gets p1 only when it implements u6.b; otherwise nothing is notified, but
        // the dialog still closes.
        com.synevik.library.d3.m activity = this.getActivity();
        com.synevik.library.u6.b callback = (com.synevik.library.u6.b) (activity instanceof com.synevik.library.u6.b
                ? activity : null);
        if (callback != null) {
            callback.p1();
        }

        this.close();
    }



    @Override
    public void J2() {
        // Before c1 has built the adapter, this does nothing, not even close.
        if (this.rulesAdapter != null) {
            ViewPager viewPager = this.A4().c;
            k.d(viewPager, "binding.viewPager");
            int currentItem = viewPager.getCurrentItem();
            com.synevik.library.u.a adapter = this.rulesAdapter;
            k.c(adapter);
            // The last index is adapter.e() - 1. For example, if e() returns 3, pages 0 and 1
            // advance by one, while page 2 calls E3 and closes.
            if (currentItem != adapter.e() - 1) {
                viewPager = this.A4().c;
                k.d(viewPager, "binding.viewPager");
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                // last page reached
                com.synevik.library.d3.m activity = this.getActivity();
                com.synevik.library.u6.b callback = (com.synevik.library.u6.b) (activity instanceof com.synevik.library.u6.b
                        ? activity : null);
                if (callback != null) {
                     callback.E3();
                }
                this.close();
            }
        }

    }


    public GroupRulesDialog() {
        this.bindingLazy$delegate = g.a(com.synevik.library.dk.h.NONE, new GroupRulesBindingFactory(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // k0 runs before super.onCreate. After that, the fixed "[GroupRideRules] Opened" message
        // is passed to jn.a.d.e with no arguments.
        com.synevik.library.lc.a.k0(this);
        super.onCreate(savedInstanceState);
        String message = "[GroupRideRules] Opened";
        Object[] args = new Object[0];
        k.e(message, "message");
        com.synevik.library.jn.a.d.e(message, args);
    }
}
