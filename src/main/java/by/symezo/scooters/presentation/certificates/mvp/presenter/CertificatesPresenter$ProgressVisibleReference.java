/*
 * Function object bound to a d view: invoke unboxes its Boolean, passes it to l on the receiver
 * and returns r.a; CertificatesPresenter feeds it progress values.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.l6.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class CertificatesPresenter$ProgressVisibleReference extends j implements l {
	@Override
	public final Object invoke(Object p1) {
		((d) this.receiver).l(((Boolean) p1).booleanValue());
		return r.a;
	}

	public CertificatesPresenter$ProgressVisibleReference(d certificatesView) {
		super(1, certificatesView, d.class, "progressVisible", "progressVisible(Z)V", 0);
	}
}
