/*
 * Function object bound to a d view: invoke passes its string to k.e, then to k on the receiver,
 * and returns r.a; CertificatesPresenter feeds it error texts.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.l6.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class CertificatesPresenter$ShowErrorReference extends j implements l {
	@Override
	public final Object invoke(Object p1) {
		k.e((String) p1, "p1");
		((d) this.receiver).k((String) p1);
		return r.a;
	}

	public CertificatesPresenter$ShowErrorReference(d certificatesView) {
		super(1, certificatesView, d.class, "showError", "showError(Ljava/lang/String;)V", 0);
	}
}
