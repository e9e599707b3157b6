/*
 * Forwards each Integer given to invoke to the receiver's J0, using the t passed at construction
 * as the receiver, and returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class ImageBinding extends j implements l<Integer, r> {

    public ImageBinding(t controller) {
        super(1, controller, t.class, "image", "image(I)V", 0);
    }

    @Override
    public r invoke(Integer image) {
        ((t) this.receiver).J0(image);
        return r.a;
    }
}
