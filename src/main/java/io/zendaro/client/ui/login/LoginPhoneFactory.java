/*
 * Provides three actions for LoginPhoneFragment through one Function0 chosen by kind. Kind 0
 * returns a LoginPhonePresenter looked up from the fragment. Kind 1 emits a Unit on the
 * presenter's terms-link click stream, and any other kind does the same on its privacy-link
 * stream; both of these return Unit.
 */
package io.zendaro.client.ui.login;

import io.zendaro.client.common.ext.RxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class LoginPhoneFactory implements Function0 {
    public final LoginPhoneFragment fragment;
    public final int kind;

    public LoginPhoneFactory(LoginPhoneFragment loginPhoneFragment, int kind2) {
        this.kind = kind2;
        this.fragment = loginPhoneFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                KProperty<Object>[] kPropertyArr = LoginPhoneFragment.properties;
                LoginPhoneFragment loginPhoneFragment = this.fragment;
                // The lookup result is cast to LoginPhonePresenter, so a lookup that returns
                // another type fails here.
                return (LoginPhonePresenter) AndroidKoinScopeExtKt.a(loginPhoneFragment).c(Reflection.a(LoginPhonePresenter.class), null, null);
            case 1:
                KProperty<Object>[] kPropertyArr2 = LoginPhoneFragment.properties;
                // The presenter is fetched through getPresenter() at each click instead of being
                // held by this object.
                RxKt.acceptUnit(this.fragment.getPresenter().termsLinkClicks);
                return Unit.INSTANCE;
            default:
                KProperty<Object>[] kPropertyArr3 = LoginPhoneFragment.properties;
                RxKt.acceptUnit(this.fragment.getPresenter().privacyLinkClicks);
                return Unit.INSTANCE;
        }
    }
}
