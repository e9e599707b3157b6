/*
 * Acts as a Kotlin no-argument function whose result depends on choice. With 0 it pushes a unit
 * event into the presenter's pickPhotoClicks and returns Unit. Any other value looks up
 * AddPaymentCardPresenter in the fragment's Koin scope and returns that instance.
 */
package io.zendaro.client.ui.payment.add;

import io.zendaro.client.common.ext.RxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class AddPaymentCardLazy implements Function0 {
	public final int choice;

	public AddPaymentCardLazy(AddPaymentCardFragment fragment, int choice) {
		this.choice = choice;
		this.fragment = fragment;
	}

	public final AddPaymentCardFragment fragment;

	@Override
	public final Object invoke() {
		Object result;
		switch(choice) {
			case 0:
				RxKt.acceptUnit(fragment.getPresenter().pickPhotoClicks);
				result = Unit.INSTANCE;
				break;
			default:
				// Resolves the presenter from the fragment's Koin scope
				result = (AddPaymentCardPresenter) AndroidKoinScopeExtKt.getKoinScope(fragment)
						.get(Reflection.getOrCreateKotlinClass(AddPaymentCardPresenter.class), null, null);
				break;
		}

		// The result is either Unit or the presenter, so its static type is Object and the
		// caller's choice decides what it holds.
		return result;
	}
}
