/*
 * Function object bound to an f view: invoke passes its string to k.e, then to V on the receiver,
 * and returns r.a; InvitePresenter feeds it referral codes.
 */
package by.symezo.scooters.presentation.certificates.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.l6.f;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.pk.k;

public final class InvitePresenter$SetPromoReference extends j implements l {
	@Override
	public final Object invoke(Object p1) {
		k.e((String) p1, "p1");
		((f) this.receiver).V((String) p1);
		return r.a;
	}


	public InvitePresenter$SetPromoReference(f inviteView) {
		super(1, inviteView, f.class, "setPromo", "setPromo(Ljava/lang/String;)V", 0);
	}
}
