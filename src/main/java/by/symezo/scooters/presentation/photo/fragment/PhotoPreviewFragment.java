/*
 * Shows the photo kept in temp_file.jpg under the app's files directory and drives a Moxy
 * presenter from it. onCreate hands a navigation-argument value to presenter.flowTypes.
 * onViewCreated shares the same File with the presenter, loads it into the binding's view d and
 * wires the send and reset buttons. The presenter calls back through the methods g, B and w0 of
 * interface d to go to the map or report screen or to run z4. presenter must be set before either
 * lifecycle method runs, since each one throws when it is null.
 */
package by.symezo.scooters.presentation.photo.fragment;

import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.photo.mvp.presenter.PhotoPreviewPresenter;

import com.synevik.library.b5.m;
import com.synevik.library.b5.z;
import com.synevik.library.dk.r;
import com.synevik.library.g6.a;
import com.synevik.library.h5.h0;
import com.synevik.library.k7.c;
import com.synevik.library.m3.e;
import com.synevik.library.m7.d;
import com.synevik.library.pk.k;
import com.synevik.library.pk.o;
import com.synevik.library.pk.t;
import com.synevik.library.ti.b;
import com.synevik.library.vg.p;
import com.synevik.library.vg.s;
import com.synevik.library.vg.w;
import com.synevik.library.wk.f;

import java.io.File;
import java.util.Objects;

import moxy.MvpPresenter;
import moxy.presenter.InjectPresenter;

public final class PhotoPreviewFragment extends a implements d {
    public static final f[] $$delegatedProperties;
    @InjectPresenter
    public PhotoPreviewPresenter presenter;
    public s picasso;
    /**
     * Navigation arguments of type c come from the Bundle that ArgumentsProvider returns, so a
     * fragment created without arguments hits its IllegalStateException.
     */
    public final e navArgsDelegate
            = new e<>(t.a(c.class), new ArgumentsProvider(this));
    public final com.synevik.library.sk.a bindingDelegate
            = m.c0(ViewBinder.INSTANCE);

    public PhotoPreviewFragment() {
        super(R.layout.fragment_photo_preview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.synevik.library.lc.a.k0(this);
        super.onCreate(savedInstanceState);
        k.e("[PhotoPreview] Opened", "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[PhotoPreview] Opened", args);
        PhotoPreviewPresenter presenter = this.presenter;
        if (presenter == null) {
            k.l("presenter");
            throw null;
        }
        // a_4 goes into flowTypes, the source that the send handler later takes its first item
        // from.
        presenter.flowTypes.a(((c) navArgsDelegate.getValue()).a_4);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ContextWrapper wrapper = new ContextWrapper(getContext());
        // The name is fixed, so every opening uses the same path, and this one File object is both
        // the image source and presenter.photoFile.
        File photoFile = new File(wrapper.getFilesDir(), "temp_file.jpg");
        PhotoPreviewPresenter presenter = this.presenter;
        if (presenter == null) {
            k.l("presenter");
            throw null;
        }
        presenter.photoFile = photoFile;
        s picasso = this.picasso;
        if (picasso == null) {
            k.l("picasso");
            throw null;
        }
        w req = new w(picasso, Uri.fromFile(photoFile), 0);
        p policy = p.NO_CACHE;
        // Flag 2 is set first, and the memory-policy bits are then OR-ed into the same e_3 field.
        req.e_3 |= 2;
        p[] policies = {policy};
        for (int i = 0; i < 1; i++) {
            // The one-element array is walked like a varargs list; a null policy is rejected with
            // IllegalArgumentException.
            p policy2 = policies[i];
            if (policy2 == null) {
                throw new IllegalArgumentException("Memory policy cannot be null.");
            }
            req.e_3 |= policy2.e;
        }
        req.b(getBinding().d, null);
        Button button = getBinding().c;
        k.d(button, "binding.btnSend");
        // Each click passes through SEND_HANDLER before SendClickHandler, so the send message goes
        // out even when no photo file is set.
        com.synevik.library.si.s doOnNext = z
                .c(button, 0L, 1)
                .doOnNext(ButtonClickHandler.SEND_HANDLER);
        k.d(doOnNext, "binding.btnSend.throttle…] Click 'Send' button\") }");
        final class SendClickHandler extends com.synevik.library.pk.l implements com.synevik.library.ok.l {
            @Override
            public Object invoke(Object click) {
                PhotoPreviewPresenter presenter = PhotoPreviewFragment.this.presenter;
                if (presenter == null) {
                    k.l("presenter");
                    throw null;
                }
                // Sending is only possible once the photo file has been set
                if (presenter.photoFile != null) {
                    b disposables = presenter.disposables;
                    com.synevik.library.ti.d subscription = presenter.flowTypes.firstOrError()
                            .i(presenter.schedulers.b())
                            .j(new com.synevik.library.l7.b<>(presenter));
                    k.d(subscription, "flowType\n            .fi\u2026          }\n            }");
                    // The subscription is kept in presenter.disposables via s0.
                    com.synevik.library.lc.a.s0(disposables, subscription);
                }
                return r.a;
            }

            public SendClickHandler() {
                super(1);
            }
        }
        m.K(doOnNext, m.s(this), new SendClickHandler());
        Button button2 = getBinding().b;
        k.d(button2, "binding.btnReset");
        com.synevik.library.si.s doOnNext2 = z
                .c(button2, 0L, 1)
                .doOnNext(ButtonClickHandler.RESET_HANDLER);
        k.d(doOnNext2, "binding.btnReset.throttl… Click 'Reset' button\") }");
        final class ResetClickHandler extends com.synevik.library.pk.l implements com.synevik.library.ok.l {
            @Override
            public Object invoke(Object click) {
                MvpPresenter presenter = PhotoPreviewFragment.this.presenter;
                if (presenter == null) {
                    k.l("presenter");
                    throw null;
                }
                ((d) presenter.getViewState()).w0();
                return r.a;
            }

            public ResetClickHandler() {
                super(1);
            }
        }
        m.K(doOnNext2, m.s(this), new ResetClickHandler());
    }

    @Override
    public void g() {
        k.e("[PhotoPreview] Open 'Map' screen", "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[PhotoPreview] Open 'Map' screen", args);
        com.synevik.library.c3.a.x(this, R.id.fromPhotoPreviewToMap, null, 2);
    }

    @Override
    public void B() {
        k.e("[PhotoPreview] Open 'Report' screen", "message");
        Object[] args = new Object[0];
        com.synevik.library.jn.a.d.e("[PhotoPreview] Open 'Report' screen", args);
        com.synevik.library.c3.a.x(this, R.id.fromPhotoPreviewToReportIssue, null, 2);
    }

    @Override
    public void w0() {
        z4();
    }

    public final h0 getBinding() {
        // Index 0 matches the single descriptor created in the static block.
        return (h0) bindingDelegate.a(this, $$delegatedProperties[0]);
    }

    static {
        // Describes the binding property by name and JVM signature so that getBinding can pass it
        // to bindingDelegate.
        o property1 = new o(
                PhotoPreviewFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentPhotoPreviewBinding;", 0
        );
        Objects.requireNonNull(t.a);
        $$delegatedProperties = new f[]{property1};
    }
}
