/*
 * Maps each of 26 fixed click kinds to a fixed message string. Every shared constant holds a
 * variant number from 0 to 25, and a ignores its r argument and uses a switch on that number to
 * pick the message. Each case passes the same string twice: first to k.e with the label "message",
 * then to a.d.e with an empty argument array. Each message starts with a bracketed prefix, [Map],
 * [SideMenu] or [Modal][ConfirmPauseRide], which groups the messages by where the click happened.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dk.r;
import com.synevik.library.jn.a;
import com.synevik.library.pk.k;
import com.synevik.library.wi.g;

/** Logs a click on one of the map or side menu elements; the variant selects the message. */
public final class MapClickTracker<T> implements g<r> {
    /**
     * Each constant's number must equal the case that holds its message. For example,
     * SideMenuHelpClick is built with 7, so calling a on it reaches case 7 and passes "[SideMenu]
     * Click 'Help' item". Changing a number here without moving the matching case makes the
     * constant send a different message.
     */
    public static final MapClickTracker NoPaymentBannerClick = new MapClickTracker(0);
    public static final MapClickTracker CertificateBannerClick = new MapClickTracker(1);
    public static final MapClickTracker SideMenuAccountClick = new MapClickTracker(2);
    public static final MapClickTracker SideMenuPaymentClick = new MapClickTracker(3);
    public static final MapClickTracker SideMenuCertificatesClick = new MapClickTracker(4);
    public static final MapClickTracker SideMenuRidesClick = new MapClickTracker(5);
    public static final MapClickTracker SideMenuSubscriptionsClick = new MapClickTracker(6);
    public static final MapClickTracker SideMenuHelpClick = new MapClickTracker(7);
    public static final MapClickTracker ChargerModeButtonClick = new MapClickTracker(8);
    public static final MapClickTracker SideMenuWebPageClick = new MapClickTracker(9);
    public static final MapClickTracker ScanButtonClick = new MapClickTracker(10);
    public static final MapClickTracker SideMenuInstagramClick = new MapClickTracker(11);
    public static final MapClickTracker SideMenuFacebookClick = new MapClickTracker(12);
    public static final MapClickTracker PauseRideButtonClick = new MapClickTracker(13);
    public static final MapClickTracker ContinueRideButtonClick = new MapClickTracker(14);
    public static final MapClickTracker ConfirmPauseResumeClick = new MapClickTracker(15);
    public static final MapClickTracker ConfirmPauseClick = new MapClickTracker(16);
    public static final MapClickTracker FinishAllRidesButtonClick = new MapClickTracker(17);
    public static final MapClickTracker GroupRideButtonClick = new MapClickTracker(18);
    public static final MapClickTracker AddScooterButtonClick = new MapClickTracker(19);
    public static final MapClickTracker InviteButtonClick = new MapClickTracker(20);
    public static final MapClickTracker ReportButtonClick = new MapClickTracker(21);
    public static final MapClickTracker SideMenuInviteBannerClick = new MapClickTracker(22);
    public static final MapClickTracker HowToRideBannerClick = new MapClickTracker(23);
    public static final MapClickTracker UnpaidBillsBannerClick = new MapClickTracker(24);
    public static final MapClickTracker NoNotificationsBannerClick = new MapClickTracker(25);
    /**
     * Set once in the constructor. Only the values 0 to 25 have a case in a; any other value makes
     * a throw.
     */
    public final int variant;

    @Override // com.synevik.library.wi.g
    public final void a(r unit) {
        // The switch covers 0 through 25 with no gaps, and each case returns right after its two
        // calls, so exactly one message goes out per call.
        switch (this.variant) {
            case 0:
                // Each case writes the literal twice instead of keeping it in a variable, so
                // editing a message means changing both copies to keep k.e and a.d.e in step.
                k.e("[Map] Click 'No Payment' banner", "message");
                a.d.e("[Map] Click 'No Payment' banner", new Object[0]);
                return;
            case 1:
                k.e("[Map] Click 'Certificate' banner", "message");
                a.d.e("[Map] Click 'Certificate' banner", new Object[0]);
                return;
            case 2:
                k.e("[SideMenu] Click 'Account' item", "message");
                a.d.e("[SideMenu] Click 'Account' item", new Object[0]);
                return;
            case 3:
                k.e("[SideMenu] Click 'Payment' item", "message");
                a.d.e("[SideMenu] Click 'Payment' item", new Object[0]);
                return;
            case 4:
                k.e("[SideMenu] Click 'Certificates' item", "message");
                a.d.e("[SideMenu] Click 'Certificates' item", new Object[0]);
                return;
            case 5:
                k.e("[SideMenu] Click 'Rides' item", "message");
                a.d.e("[SideMenu] Click 'Rides' item", new Object[0]);
                return;
            case 6:
                k.e("[SideMenu] Click 'Subscriptions' item", "message");
                a.d.e("[SideMenu] Click 'Subscriptions' item", new Object[0]);
                return;
            case 7:
                k.e("[SideMenu] Click 'Help' item", "message");
                a.d.e("[SideMenu] Click 'Help' item", new Object[0]);
                return;
            case 8:
                k.e("[Map] Click 'Charger Mode' button", "message");
                a.d.e("[Map] Click 'Charger Mode' button", new Object[0]);
                return;
            // Variant 9 uses the [SideMenu] prefix but calls the entry a button, as cases 11 and
            // 12 do, while cases 2 to 7 call side-menu entries items. Text that matches these
            // messages must use the exact wording.
            case 9:
                k.e("[SideMenu] Click 'WebPage' button", "message");
                a.d.e("[SideMenu] Click 'WebPage' button", new Object[0]);
                return;
            case 10:
                k.e("[Map] Click 'Scan' button", "message");
                a.d.e("[Map] Click 'Scan' button", new Object[0]);
                return;
            case 11:
                k.e("[SideMenu] Click 'Instagram' button", "message");
                a.d.e("[SideMenu] Click 'Instagram' button", new Object[0]);
                return;
            case 12:
                k.e("[SideMenu] Click 'Facebook' button", "message");
                a.d.e("[SideMenu] Click 'Facebook' button", new Object[0]);
                return;
            case 13:
                k.e("[Map] Click 'Pause Ride' button", "message");
                a.d.e("[Map] Click 'Pause Ride' button", new Object[0]);
                return;
            case 14:
                k.e("[Map] Click 'Continue Ride' button", "message");
                a.d.e("[Map] Click 'Continue Ride' button", new Object[0]);
                return;
            // Cases 15 and 16 carry the [Modal][ConfirmPauseRide] prefix: 15 sends 'Resume' and 16
            // sends 'Pause'. These are separate from the map's own 'Pause Ride' (13) and 'Continue
            // Ride' (14) messages.
            case 15:
                k.e("[Modal][ConfirmPauseRide] Click 'Resume' button", "message");
                a.d.e("[Modal][ConfirmPauseRide] Click 'Resume' button", new Object[0]);
                return;
            case 16:
                k.e("[Modal][ConfirmPauseRide] Click 'Pause' button", "message");
                a.d.e("[Modal][ConfirmPauseRide] Click 'Pause' button", new Object[0]);
                return;
            case 17:
                k.e("[Map] Click 'Finish All Rides' button", "message");
                a.d.e("[Map] Click 'Finish All Rides' button", new Object[0]);
                return;
            case 18:
                k.e("[Map] Click 'Group Ride' button", "message");
                a.d.e("[Map] Click 'Group Ride' button", new Object[0]);
                return;
            case 19:
                k.e("[Map] Click 'Add Scooter' button", "message");
                a.d.e("[Map] Click 'Add Scooter' button", new Object[0]);
                return;
            // Case 20 and case 22 both concern Invite but stay separate: 20 is the [Map] button
            // and 22 is the [SideMenu] banner.
            case 20:
                k.e("[Map] Click 'Invite' button", "message");
                a.d.e("[Map] Click 'Invite' button", new Object[0]);
                return;
            case 21:
                k.e("[Map] Click 'Report' button", "message");
                a.d.e("[Map] Click 'Report' button", new Object[0]);
                return;
            case 22:
                k.e("[SideMenu] Click 'Invite' banner", "message");
                a.d.e("[SideMenu] Click 'Invite' banner", new Object[0]);
                return;
            case 23:
                k.e("[Map] Click 'How to Ride' banner", "message");
                a.d.e("[Map] Click 'How to Ride' banner", new Object[0]);
                return;
            case 24:
                k.e("[Map] Click 'Unpaid bills' banner", "message");
                a.d.e("[Map] Click 'Unpaid bills' banner", new Object[0]);
                return;
            case 25:
                k.e("[Map] Click 'No Notifications' banner", "message");
                a.d.e("[Map] Click 'No Notifications' banner", new Object[0]);
                return;
            // Reached only for a variant outside 0 to 25, which the public constructor allows.
            // throw null raises a NullPointerException when a is called, not when the tracker is
            // built.
            default:
                throw null;
        }
    }

    /**
     * Stores any int without checking it. Use the shared constants rather than new instances so
     * that the variant matches a case.
     */
    public MapClickTracker(int i) {
        this.variant = i;
    }
}
