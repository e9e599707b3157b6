/*
 * Function object bound to a view. It passes each String to P3 and returns r.a, and its base j
 * receives the view under the name userPhone.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.a;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class UserPhoneFunction extends j implements l {
    @Override
    public Object invoke(Object o) {
        String phone = (String) o;
        ((a) receiver).P3(phone);
        return r.a;
    }

    public UserPhoneFunction(a view) {
        super(1, view, a.class, "userPhone", "userPhone(Ljava/lang/String;)V", 0);
    }
}
