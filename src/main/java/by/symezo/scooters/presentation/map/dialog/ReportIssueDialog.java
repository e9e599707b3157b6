/*
 * Dialog fragment that shows the report-issue layout and sends its two buttons to screens away
 * from the map. onViewCreated attaches ReportIssueDialogClickListener instances to two bound
 * views. Those listeners call close and then B or y3 through the presenter's view state, and B and
 * y3 each post a navigation task to the main thread. The views come from binding, which is built
 * around a ViewBindingFactory over this dialog.
 */
package by.symezo.scooters.presentation.map.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import by.symezo.scooters.presentation.map.mvp.presenter.ReportIssueDialogPresenter;

import com.synevik.library.c7.r;
import com.synevik.library.dk.f;
import com.synevik.library.dk.g;
import com.synevik.library.dk.h;
import com.synevik.library.f6.a;
import com.synevik.library.pk.k;

import moxy.presenter.InjectPresenter;

import static com.synevik.library.jn.a.d;

public final class ReportIssueDialog extends a implements r {

    @InjectPresenter
    public ReportIssueDialogPresenter presenter;

    public final f binding = g.a(h.NONE, new ViewBindingFactory(this));

    @Override
    public com.synevik.library.h5.m A4() {
        // Casts binding's value to the m type that ViewBindingFactory.c builds from the inflated
        // layout.
        return (com.synevik.library.h5.m) binding.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        k.e("[Modal][Problem] Opened", "message");
        Object[] arr = new Object[0];
        d.e("[Modal][Problem] Opened", arr);
        // Inside the listener, index 0 takes the report path that ends in B and index 1 the talk
        // path that ends in y3.
        A4().c.setOnClickListener(new ReportIssueDialogClickListener(0, this));
        A4().b.setOnClickListener(new ReportIssueDialogClickListener(1, this));
    }

    @Override
    public void B() {
        k.e("[Main] Open 'Report Issue' screen", "message");
        Object[] arr = new Object[0];
        d.e("[Main] Open 'Report Issue' screen", arr);
        k.f(this, "$this$findNavController");
        // The controller is looked up while B runs and is captured by the task; the task reaches
        // a.y on the main thread no sooner than 100 ms later, after the close call the listener
        // made first.
        NavController controller = NavHostFragment.findNavController(this);
        k.b(controller, "NavHostFragment.findNavController(this)");
        new Handler(Looper.getMainLooper()).postDelayed(new NavigateToReportIssueTask(controller), 100);
    }

    @Override
    public void y3() {
        k.e("[Main] Open 'Help' screen", "message");
        Object[] arr = new Object[0];
        d.e("[Main] Open 'Help' screen", arr);
        k.f(this, "$this$findNavController");
        NavController controller = NavHostFragment.findNavController(this);
        k.b(controller, "NavHostFragment.findNavController(this)");
        new Handler(Looper.getMainLooper()).postDelayed(new NavigateToHelpTask(controller), 100);
    }
}
