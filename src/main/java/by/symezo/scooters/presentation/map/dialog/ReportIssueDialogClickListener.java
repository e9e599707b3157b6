/*
 * Click handler shared by both dialog buttons, with index choosing the branch. Each branch passes
 * a tag string and an empty array to a.d.e. It then reads the dialog's presenter and, through its
 * view state rather than the dialog itself, calls close followed by B or y3.
 */
package by.symezo.scooters.presentation.map.dialog;

import android.view.View;

import com.synevik.library.c7.r;
import com.synevik.library.jn.a;
import com.synevik.library.pk.k;

import moxy.MvpPresenter;

public final class ReportIssueDialogClickListener implements View.OnClickListener {

    // 0: report button, 1: talk button
    public final int index;
    /**
     * Held as Object but cast to ReportIssueDialog on every click, so any other type fails with
     * ClassCastException.
     */
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                k.e("[Modal][Problem] Click 'Report' button", "message");
                Object[] arr = new Object[0];
                a.d.e("[Modal][Problem] Click 'Report' button", arr);
                MvpPresenter presenter = ((ReportIssueDialog) dialog).presenter;

                // The presenter field stays null until Moxy binds it; in that case k.l receives
                // the field name and throw null raises a NullPointerException.
                if (presenter != null) {
                    r view1 = (r) presenter.getViewState();
                    view1.close();
                    ((r) presenter.getViewState()).B();
                    return;
                }
                k.l("presenter");
                throw null;
            case 1:
                k.e("[Modal][Problem] Click 'Talk' button", "message");
                arr = new Object[0];
                a.d.e("[Modal][Problem] Click 'Talk' button", arr);
                presenter = ((ReportIssueDialog) dialog).presenter;

                if (presenter != null) {
                    r viewState = (r) presenter.getViewState();
                    viewState.close();
                    ((r) presenter.getViewState()).y3();
                    return;
                }
                k.l("presenter");
                throw null;
            default:
                // Any index other than 0 or 1 lands here and throws a NullPointerException.
                throw null;
        }
    }

    public ReportIssueDialogClickListener(int index, Object type) {
        this.index = index;
        dialog = type;
    }
}
