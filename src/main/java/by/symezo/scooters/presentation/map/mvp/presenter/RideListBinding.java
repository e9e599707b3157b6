/*
 * Delivers a list of m rides to the view: invoke forwards the list unchanged to b3 on the t
 * receiver given at construction and returns r.a.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.c7.t;
import com.synevik.library.dk.r;
import com.synevik.library.ok.l;
import com.synevik.library.pk.j;
import com.synevik.library.q5.m;

import java.util.List;

public final class RideListBinding extends j implements l<List<m>, r> {

    public RideListBinding(t controller) {
        super(1, controller, t.class, "rideList", "rideList(Ljava/util/List;)V", 0);
    }

    public r invoke(List<m> rideList) {
        ((t) this.receiver).b3(rideList);
        return r.a;
    }
}
