/*
 * Function object bound to a d view: invoke hands its list to k.e, then to e1 on the receiver, and
 * returns r.a; CertificatesPresenter feeds it banner success values.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.l6.d;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

import java.util.List;

public final class CertificatesPresenter$BannersReference extends j implements l {
	@Override
	public final Object invoke(Object p1) {
		k.e((List) p1, "p1");
		((d) this.receiver).e1((List) p1);
		return r.a;
	}

	public CertificatesPresenter$BannersReference(d certificatesView) {
		super(1, certificatesView, d.class, "banners", "banners(Ljava/util/List;)V", 0);
	}
}
