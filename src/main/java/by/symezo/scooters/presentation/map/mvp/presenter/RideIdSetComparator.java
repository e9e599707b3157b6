/*
 * Decides whether two lists of m count as the same. It reduces each list to the h() values of its
 * elements and compares the two resulting sets with k.a. The two shared instances run identical
 * steps, so either one gives the same answer for the same pair of lists.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.ek.s;
import com.synevik.library.pk.k;
import com.synevik.library.q5.m;
import com.synevik.library.wi.d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Treats two ride lists as equal when they hold the same set of ride ids. */
public final class RideIdSetComparator<T1, T2> implements d<List<? extends m>, List<? extends m>> {
    /**
     * Selects the case in a. Only 0 and 1 have a case; any other value throws NullPointerException
     * when a is called.
     */
    public final int variant;
    public static final RideIdSetComparator DefaultRideIdsComparator = new RideIdSetComparator(0);
    public static final RideIdSetComparator AlternateRideIdsComparator = new RideIdSetComparator(1);

    @Override // com.synevik.library.wi.d
    public final boolean a(List<? extends m> list, List<? extends m> list2) {
        switch (this.variant) {
            case 0:
                List<? extends m> old = list;
                List<? extends m> list3 = list2;
                k.d(old, "old");
                // Pre-sizes the buffer using ek.k.i with old and 10. The ArrayList capacity
                // affects only allocation, not which values end up in the list.
                ArrayList arrayList = new ArrayList(com.synevik.library.ek.k.i(old, 10));
                Iterator<? extends m> it2 = old.iterator();
                while (it2.hasNext()) {
                    arrayList.add(it2.next().h());
                }
                // The h() values go into a Set<String>, which drops duplicates. So an old list
                // yielding [A, B, A] and a new list yielding [B, A] produce sets with the same
                // members.
                Set<String> H = s.H(arrayList);
                // The new list goes through the same mapping, so both sides are compared as sets
                // of h() values.
                k.d(list3, "new");
                ArrayList arrayList2 = new ArrayList(com.synevik.library.ek.k.i(list3, 10));
                Iterator<? extends m> it3 = list3.iterator();
                while (it3.hasNext()) {
                    arrayList2.add(it3.next().h());
                }
                return k.a(H, s.H(arrayList2));
            case 1:
                List<? extends m> old2 = list;
                List<? extends m> list4 = list2;
                k.d(old2, "old");
                ArrayList arrayList3 = new ArrayList(com.synevik.library.ek.k.i(old2, 10));
                Iterator<? extends m> it4 = old2.iterator();
                while (it4.hasNext()) {
                    arrayList3.add(it4.next().h());
                }
                Set<String> H2 = s.H(arrayList3);
                k.d(list4, "new");
                ArrayList arrayList4 = new ArrayList(com.synevik.library.ek.k.i(list4, 10));
                Iterator<? extends m> it5 = list4.iterator();
                while (it5.hasNext()) {
                    arrayList4.add(it5.next().h());
                }
                return k.a(H2, s.H(arrayList4));
            default:
                throw null;
        }
    }

    public RideIdSetComparator(int i) {
        this.variant = i;
    }
}
