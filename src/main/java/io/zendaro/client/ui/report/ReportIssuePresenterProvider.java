/*
 * Acts as a Kotlin no-argument function for the report-issue fragment. choice 0 resolves
 * ReportIssuePresenter from the fragment's Koin scope and returns it. Any other value pushes a
 * unit event into the presenter's secondStep stream and returns Unit.
 */
package io.zendaro.client.ui.report;

import io.zendaro.client.common.ext.RxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ReportIssuePresenterProvider implements Function0 {
	public final int choice;

	public ReportIssuePresenterProvider(ReportIssueFragment fragment, int choice) {
		this.choice = choice;
		this.fragment = fragment;
	}

	public final ReportIssueFragment fragment;

	@Override
	public final Object invoke() {
		Object result;
		switch(choice) {
			case 0:
				// Resolves the presenter from the fragment's Koin scope
				result = (ReportIssuePresenter) AndroidKoinScopeExtKt.getKoinScope(fragment)
						.get(Reflection.getOrCreateKotlinClass(ReportIssuePresenter.class), null, null);
				break;
			default:
				// This branch uses fragment.getPresenter() rather than a new scope lookup, then
				// emits a unit event on secondStep.
				RxKt.acceptUnit(fragment.getPresenter().secondStep);
				result = Unit.INSTANCE;
				break;
		}

		return result;
	}
}
