/*
 * Builds the dialog's view holder. c inflates R.layout.dialog_report_issue from the fragment's
 * inflater with no parent, finds four child views and wraps them, together with the root, in an m
 * object. ReportIssueDialog's binding field is built around an instance of this class.
 */
package by.symezo.scooters.presentation.map.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.symezo.scooters.R;

import com.synevik.library.h5.m;
import com.synevik.library.ok.a;
import com.synevik.library.pk.k;
import com.synevik.library.pk.l;

public final class ViewBindingFactory extends l implements a {

    public final com.synevik.library.d3.l fragment;

    @Override
    public Object c() {
        LayoutInflater inflater = fragment.getLayoutInflater();
        k.d(inflater, "layoutInflater");
        View view = inflater.inflate(R.layout.dialog_report_issue, null, false);
        // id always holds the view looked up last, so when a lookup returns null the exception
        // names that view; for example, if message is absent, id is R.id.message and the text ends
        // with its resource name.
        int id = R.id.helpButton;
        Button helpButton = (Button) view.findViewById(R.id.helpButton);
        if (helpButton != null) {
            // The root is cast to LinearLayout only once helpButton is found, so a root of another
            // type throws ClassCastException; it is passed to m twice.
            LinearLayout linearLayout = (LinearLayout) view;
            id = R.id.message;
            TextView message = (TextView) view.findViewById(R.id.message);
            if (message != null) {
                id = R.id.reportIssueButton;
                Button reportIssueButton = (Button) view.findViewById(R.id.reportIssueButton);
                if (reportIssueButton != null) {
                    id = R.id.title;
                    TextView title = (TextView) view.findViewById(R.id.title);
                    if (title != null) {
                        return new m(linearLayout, helpButton, linearLayout, message, reportIssueButton, title);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ViewBindingFactory(com.synevik.library.d3.l fragment) {
        super(0);
        this.fragment = fragment;
    }
}
