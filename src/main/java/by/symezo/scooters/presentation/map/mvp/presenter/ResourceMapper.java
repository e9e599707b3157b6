/*
 * Chooses an Android resource id for the ride summary from a list of rides, with the lookup fixed
 * by the selector given to the constructor. The five public instances cover selectors 0 to 4, and
 * the presenter subscribes one per view field. Every lookup reads the first ride's d(), and the
 * image and title lookups also read the list size.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.i;
import com.synevik.library.q5.m;
import com.synevik.library.wi.o;

import java.util.List;

public final class ResourceMapper<T, R> implements o<List<? extends m>, Integer> {

    /**
     * Selector values 0 to 4 match the switch cases in apply; a constructor value outside that
     * range makes apply throw NullPointerException.
     */
    public final static ResourceMapper<List<m>, Integer> imageSelector = new ResourceMapper<>(0);

    public final static ResourceMapper<List<m>, Integer> titleSelector = new ResourceMapper<>(1);

    public final static ResourceMapper<List<m>, Integer> messageSelector = new ResourceMapper<>(2);

    public final static ResourceMapper<List<m>, Integer> footerSelector = new ResourceMapper<>(3);

    public final static ResourceMapper<List<m>, Integer> buttonSelector = new ResourceMapper<>(4);

    @Override
    public final Integer apply(List<? extends m> rides) {
        // For selectors 0 to 4 an empty list throws from get(0), so the upstream list must hold at
        // least one ride.
        switch (selector) {

            case 0:
                final m firstRide = rides.get(0);

                // A non-null d() takes priority over the ride count, so a single ride with any d()
                // still gets the issue image; otherwise 1 ride picks the single image and 2 or
                // more pick the group image.
                if (firstRide.d() != null) {
                    return by.symezo.scooters.R.drawable.img_ride_issue;
                } else if (rides.size() == 1) {
                    return by.symezo.scooters.R.drawable.ic_end_one_ride;
                } else {
                    return by.symezo.scooters.R.drawable.ic_end_group_ride;
                }

            case 1:
                final m firstRide2 = rides.get(0);

                // Only the two named d() values get their own titles; any other d(), including
                // null, falls through to the count check instead of throwing as the later cases
                // do.
                if (firstRide2.d() == m.a.ShortRideBonus) {
                    return by.symezo.scooters.R.string.RideSummary_ShortRide_Title;
                } else if (firstRide2.d() == m.a.ScooterDefectBonus) {
                    return by.symezo.scooters.R.string.RideSummary_ScooterDefect_Title;
                } else if (rides.size() == 1) {
                    return by.symezo.scooters.R.string.RideSummary_Title;
                } else {
                    return by.symezo.scooters.R.string.RideSummary_Group_Title;
                }

            case 2:
                final m firstRide3 = rides.get(0);
                final m.a bonusType3 = firstRide3.d();
                // A null d() yields the Empty string resource, so the message is blank for rides
                // without a d().
                if (bonusType3 == null) {
                    return by.symezo.scooters.R.string.Empty;
                }

                switch (bonusType3) {
                    case ShortRideBonus:
                        return by.symezo.scooters.R.string.RideSummary_ShortRide_Message;
                    case ScooterDefectBonus:
                        return by.symezo.scooters.R.string.RideSummary_ScooterDefect_Message;
                    // A non-null d() other than the two handled values throws i instead of
                    // choosing a resource.
                    default:
                        throw new i();
                }

            // Same rule as the message lookup: null gives Empty, the two named values pick footer
            // strings, and anything else throws i.
            case 3:
                final m firstRide4 = rides.get(0);
                final m.a bonusType4 = firstRide4.d();
                if (bonusType4 == null) {
                    return by.symezo.scooters.R.string.Empty;
                }

                switch (bonusType4) {
                    case ShortRideBonus:
                        return by.symezo.scooters.R.string.RideSummary_ShortRide_Footer;
                    case ScooterDefectBonus:
                        return by.symezo.scooters.R.string.RideSummary_ScooterDefect_Footer;
                    default:
                        throw new i();
                }

            case 4:
                final m firstRide5 = rides.get(0);
                final m.a bonusType5 = firstRide5.d();
                // Unlike the message and footer, a null d() still picks a real label, the plain
                // RideSummary_Button string.
                if (bonusType5 == null) {
                    return by.symezo.scooters.R.string.RideSummary_Button;
                }

                switch (bonusType5) {
                    case ShortRideBonus:
                        return by.symezo.scooters.R.string.RideSummary_ShortRide_Button;
                    case ScooterDefectBonus:
                        return by.symezo.scooters.R.string.RideSummary_ScooterDefect_Button;
                    default:
                        throw new i();
                }

            // Reached only when the constructor received a value outside 0 to 4.
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Fixed per instance; decides which of the five lookups apply runs.
     */
    private final int selector;

    public ResourceMapper(int i) {

        this.selector = i;
    }

}
