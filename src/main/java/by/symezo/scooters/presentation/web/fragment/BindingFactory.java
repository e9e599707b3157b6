/*
 * Builds the web screen's view binding from an inflated layout. It looks up the progress bar and
 * the WebView by id, then wraps them in an n0 together with the root view cast to FrameLayout.
 */
package by.symezo.scooters.presentation.web.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import by.symezo.scooters.R;

import com.synevik.library.h5.n0;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class BindingFactory extends j implements l<View, n0> {

    public static final BindingFactory INSTANCE = new BindingFactory();

    public BindingFactory() {
        super(1, n0.class, "bind", "bind(Landroid/view/View;)Lby/symezo/scooters/databinding/FragmentWebSecurityBinding;", 0);
    }

    @Override
    public n0 invoke(View p1) {
        k.e(p1, "p1");
        // id keeps the last id looked up, so on failure the message names the first view not
        // found; for example, a found progress bar with a missing WebView leaves id at
        // R.id.webView.
        int id;
        id = R.id.progressBar;
        ProgressBar progressBar = p1.findViewById(id);
        if (progressBar != null) {
            id = R.id.webView;
            WebView webView = p1.findViewById(id);
            if (webView != null) {
                return new n0((FrameLayout) p1, progressBar, webView);
            }
        }
        String missingId = p1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
