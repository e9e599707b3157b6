/*
 * Listener serving two presenter actions, picked by kind: 0 calls d(false) then W3 on the view
 * state, and 1 calls n; the emitted value is only cast to r.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.wi.g;

public final class CertificatesPresenter$PromoActionListener<T>
		implements g {
	public final int kind;
	public final Object presenter;

	@Override
	public final void a(Object obj) {
		switch (kind) {
			case 0:
				r unit = (r) obj;
				((CertificatesPresenter) this.presenter).getViewState().d(false);
				((CertificatesPresenter) this.presenter).getViewState().W3();
				return;
			case 1:
				unit = (r) obj;
				((CertificatesPresenter) this.presenter).getViewState().n();
				return;
			default:
				// Any other kind throws a NullPointerException.
				throw null;
		}
	}

	public CertificatesPresenter$PromoActionListener(int kind, Object obj) {
		this.kind = kind;
		this.presenter = obj;
	}
}
