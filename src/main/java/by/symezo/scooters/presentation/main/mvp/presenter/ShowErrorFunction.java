/*
 * Adapts a view b into a one-argument function: invoke passes the text to b.k and returns r.a;
 * MainPresenter feeds it text built by b5.m.a0.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.u6.b;

public final class ShowErrorFunction extends j implements l<String, r> {
    public ShowErrorFunction(b bVar) {
        super(1, bVar, b.class, "showError", "showError(Ljava/lang/String;)V", 0);
    }

    @Override // com.synevik.library.ok.l
    public r invoke(String str) {
        ((b) this.receiver).k(str);
        return r.a;
    }
}
