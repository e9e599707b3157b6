/*
 * Function object bound to a view. It passes each String to v3 and returns r.a, and its base j
 * receives the view under the name userName.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.a;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;

public final class UserNameFunction extends j implements l {
    @Override
    public Object invoke(Object o) {
        String name = (String) o;
        ((a) receiver).v3(name);
        return r.a;
    }

    public UserNameFunction(a view) {
        super(1, view, a.class, "userName", "userName(Ljava/lang/String;)V", 0);
    }
}
