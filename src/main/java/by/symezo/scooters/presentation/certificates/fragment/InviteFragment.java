/*
 * Invite screen on which the user shares a code. Its views come from fragment_invite through
 * bindingLazy, which applies BindingInflater to the fragment's view and is read with the single
 * entry of properties. onViewCreated routes toolbar clicks to z4 and clicks from the share
 * button's z.c stream to onShareButtonClick, registering both through b5.m.K with b5.m.s(this). A
 * share click runs a chain built from the presenter's fields whose result goes to the view state.
 * L0 opens a system share chooser for a given code, and V puts promo text on the share button.
 */
package by.symezo.scooters.presentation.certificates.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import by.symezo.scooters.R;
import by.symezo.scooters.presentation.certificates.mvp.presenter.InvitePresenter;

import com.synevik.library.b5.z;
import com.synevik.library.dk.r;
import com.synevik.library.h5.a0;
import com.synevik.library.k6.e;
import com.synevik.library.k6.g;
import com.synevik.library.l6.f;
import com.synevik.library.pk.o;
import com.synevik.library.pk.t;
import com.synevik.library.si.s;

import java.util.Objects;

import moxy.presenter.InjectPresenter;

public final class InviteFragment extends com.synevik.library.g6.a implements f {
    public static final com.synevik.library.wk.f[] properties;
    public final com.synevik.library.sk.a bindingLazy = com.synevik.library.b5.m.c0(BindingInflater.INSTANCE);
    @InjectPresenter
    public InvitePresenter presenter;

    static {
        // properties[0] describes the "binding" property and is what getBinding passes to
        // bindingLazy.a; Objects.requireNonNull makes class initialization fail with a
        // NullPointerException if t.a is null.
        o rVar = new o(InviteFragment.class, "binding", "getBinding()Lby/symezo/scooters/databinding/FragmentInviteBinding;", 0);
        Objects.requireNonNull(t.a);
        properties = new com.synevik.library.wk.f[]{rVar};
        // The Companion built here is not stored anywhere.
        new Companion(null);
    }

    public InviteFragment() {
        super(R.layout.fragment_invite);
    }

    public final a0 getBinding() {
        // Every binding access in this class goes through here, with properties[0] as the property
        // descriptor and the result cast to a0.
        return (a0) this.bindingLazy.a(this, properties[0]);
    }

    @Override
    public void L0(String str) {
        com.synevik.library.pk.k.e(str, "code");
        // Builds a plain-text ACTION_SEND intent whose text is send_code_text, with the code as
        // its first format argument and a fixed string as its second; for a code "AB12", "AB12"
        // fills the first placeholder. createChooser titles the picker with send_to, so a default
        // share target does not open directly.
        Intent intent = new Intent("android.intent.action.SEND");
        Object[] objArr = new Object[2];
        objArr[0] = str;
        objArr[1] = "https://rides.example";
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.send_code_text, objArr));
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_to)));
    }

    @Override
    public void V(String str) {
        com.synevik.library.pk.k.e(str, "promo");
        // Field c is the same button whose clicks start sharing in onViewCreated, so the promo
        // text replaces that button's label.
        Button button = getBinding().c;
        com.synevik.library.pk.k.d(button, "binding.shareButton");
        button.setText(str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // k0 receives the fragment before super.onCreate runs; the binder's providePresenter needs
        // presenter to be set by the time Moxy asks for it.
        com.synevik.library.lc.a.k0(this);
        super.onCreate(savedInstanceState);
        com.synevik.library.jn.a.d.e("[Invite] Opened", new Object[0]);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        com.synevik.library.pk.k.e(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The toolbar is field c of the nested app-bar binding g1 that BindingInflater builds.
        Toolbar toolbar = getBinding().b.c;
        com.synevik.library.pk.k.d(toolbar, "binding.appBar.toolbar");
        final class UpClickHandler extends com.synevik.library.pk.l implements com.synevik.library.ok.l {
            public UpClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                r unit = (r) o1;
                com.synevik.library.pk.k.e(unit, "it");
                com.synevik.library.pk.k.e("[Invite] Click 'Up' button", "message");
                Object[] args = new Object[0];
                com.synevik.library.jn.a.d.e("[Invite] Click 'Up' button", args);
                com.synevik.library.g6.a fragment = InviteFragment.this;
                com.synevik.library.wk.f[] properties = InviteFragment.properties;
                // z4 is called on the fragment itself, and the handler returns r.a as its result.
                fragment.z4();
                return r.a;
            }
        }
        // The toolbar clicks, wrapped in og.a, are paired with b5.m.s(this) and the handler; the
        // share button below is wired through the same call.
        com.synevik.library.b5.m.K(new com.synevik.library.og.a(toolbar), com.synevik.library.b5.m.s(this), new UpClickHandler());

        Button button = getBinding().c;
        com.synevik.library.pk.k.d(button, "binding.shareButton");
        // z.c receives the button, 0L and 1; its result is the stream of share-button clicks that
        // ShareClickHandler consumes.
        s c2 = z.c(button, 0L, 1);
        com.synevik.library.pk.k.d(c2, "binding.shareButton.throttledClicks()");
        final class ShareClickHandler extends com.synevik.library.pk.l implements com.synevik.library.ok.l {
            public ShareClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                com.synevik.library.pk.k.e("[Invite] Click 'Share' button", "message");
                Object[] args = new Object[0];
                com.synevik.library.jn.a.d.e("[Invite] Click 'Share' button", args);
                InviteFragment.this.onShareButtonClick();
                return r.a;
            }
        }
        com.synevik.library.b5.m.K(c2, com.synevik.library.b5.m.s(this), new ShareClickHandler());
    }

    // Takes the current user once and lets the view share its code
    private void onShareButtonClick() {
        InvitePresenter invitePresenter = presenter;
        if (invitePresenter != null) {
            // Each click builds a fresh chain: invitePresenter.d.d() is cut with take(1L), mapped
            // with e.e, moved to invitePresenter.e.b() by observeOn, and consumed by a g wrapping
            // a k6.f over the view state. The subscription goes with the presenter's disposables
            // to lc.a.s0, the container RxPresenter.onDestroy disposes.
            com.synevik.library.lc.a.s0(invitePresenter.disposables, invitePresenter.d.d().take(1L).map(e.e).observeOn(invitePresenter.e.b()).subscribe(new g(new com.synevik.library.k6.f(invitePresenter.getViewState()))));
        } else {
            // Same null handling as the binder: k.l receives the field name, then throw null.
            com.synevik.library.pk.k.l("presenter");
            throw null;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The pk.g argument is ignored; this constructor only delegates to the no-argument one.
         */
        public Companion(com.synevik.library.pk.g defaultConstructorMarker) {
            this();
        }
    }
}
