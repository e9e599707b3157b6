/*
 * Shows a web page in the app and reports its progress to WebPresenter. onCreate copies the
 * navigation arguments into the presenter's initialUrl and returnUrl. onViewCreated configures the
 * WebView and installs WebClient, which feeds redirects and finished loads to onRedirect and
 * onPageLoaded. The presenter answers through n3 to load a URL, l to toggle the progress bar and
 * E1 to move to the payment screen.
 */
package by.symezo.scooters.presentation.web.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.web.mvp.presenter.WebPresenter;

import com.synevik.library.b5.z;
import com.synevik.library.g6.a;
import com.synevik.library.h5.n0;
import com.synevik.library.m3.e;
import com.synevik.library.pk.k;
import com.synevik.library.pk.o;
import com.synevik.library.pk.t;
import com.synevik.library.wk.f;

import java.util.Objects;

import moxy.presenter.InjectPresenter;

public final class WebFragment extends a implements com.synevik.library.j8.b {

    /**
     * Single property reference for binding; getBinding passes element 0 to the delegate on each
     * call.
     */
    public static final f[] bindingProperties;

    static {
        f[] properties = new f[1];
        o bindingProperty = new o(WebFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentWebSecurityBinding;", 0);
        Objects.requireNonNull(t.a);
        properties[0] = bindingProperty;
        bindingProperties = properties;
    }

    public final e navArgs = new e<>(t.a(com.synevik.library.h8.a.class), new ArgumentsProvider(this));

    public final com.synevik.library.sk.a binding$delegate = com.synevik.library.b5.m.c0(
            BindingFactory.INSTANCE
    );

    @InjectPresenter
    public WebPresenter presenter;

    @Override
    public void n3(String url) {
        k.e(url, "url");

        getBinding().c.loadUrl(url);
    }

    @Override
    public void l(boolean visible) {
        ProgressBar progressBar = getBinding().b;
        k.d(progressBar, "binding.progressBar");
        // The presenter sends true on first attach and false after each finished page.
        z.d(progressBar, visible);
    }

    @Override
    public void E1() {
        com.synevik.library.jn.a.d.e("[Web] Open 'Payment' screen", new Object[0]);
        NavController controller = NavHostFragment.findNavController(this);
        // If the payment screen is on the back stack, pop back to it and keep it; only when
        // popBackStack returns false is the fromWebPageToPayment action used instead.
        if (!controller.popBackStack(R.id.screenPayment, false)) {
            com.synevik.library.c3.a.y(controller, R.id.fromWebPageToPayment, null, 2);
        }
    }

    public WebFragment() {
        super(R.layout.fragment_web_security);
    }

    public final WebPresenter getPresenter() {
        WebPresenter presenter = this.presenter;
        // An unset field never returns null here: k.l runs and, if it returns, throw null raises a
        // NullPointerException.
        if (presenter == null) {
            k.l("presenter");
            throw null;
        }
        return presenter;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k.e(view, "view");

        final WebView webView = getBinding().c;

        WebSettings webSettings = webView.getSettings();
        k.d(webSettings, "settings");
        webSettings.setJavaScriptEnabled(true);

        WebSettings webSettings1 = webView.getSettings();
        k.d(webSettings1, "settings");
        webSettings1.setLoadWithOverviewMode(true);

        WebSettings webSettings2 = webView.getSettings();
        k.d(webSettings2, "settings");
        webSettings2.setUseWideViewPort(true);

        WebSettings webSettings3 = webView.getSettings();
        k.d(webSettings3, "settings");
        // A fixed mobile user agent replaces the WebView's default for its requests.
        webSettings3.setUserAgentString("Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19");
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setWebViewClient(new WebClient());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(savedInstanceState);

        // These reads use the presenter field after super.onCreate, so it must be set by then;
        // argument a_4 becomes the initial URL, and b, passed through qa.a.h, becomes the return
        // URL.
        presenter.initialUrl.a(((com.synevik.library.h8.a) navArgs.getValue()).a_4);
        presenter.returnUrl.a(com.synevik.library.qa.a.h(((com.synevik.library.h8.a) navArgs.getValue()).b));
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before the base class tears down the view.
        getBinding().c.destroy();
        super.onDestroyView();
    }

    public final n0 getBinding() {
        return (n0) binding$delegate.a(this, bindingProperties[0]);
    }

    public final class WebClient extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            com.synevik.library.b5.m.B(getPresenter().onRedirect, request.getUrl());
            // Returning false lets the WebView load the request itself, so a redirect is reported
            // but never blocked; this overload runs on API 24 and later.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Pre-API 24 overload; parsing the String gives the presenter the same Uri type.
            com.synevik.library.b5.m.B(getPresenter().onRedirect, Uri.parse(url));
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished load turns the progress bar off through the presenter.
            com.synevik.library.b5.m.A(getPresenter().onPageLoaded);
        }
    }
}
