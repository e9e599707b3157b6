/*
 * Consumer that ignores its input and runs one presenter action chosen by the variant, from 0 to
 * 28. Some variants call a method on the MapPresenter's view state, and some report an event
 * through analytics2.c. Variant 26 calls m.C on the f() of the scooter, booking and ride caches.
 * Each instance is fixed to one action at construction, and the presenter is stored as Object and
 * cast on every call.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import android.net.Uri;

import by.symezo.scooters.models.PhotoFlowType;

import com.synevik.library.b5.m;
import com.synevik.library.c7.l;
import com.synevik.library.dk.j;
import com.synevik.library.pk.k;
import com.synevik.library.wi.g;
import com.synevik.library.x4.a;

public final class ViewActionHandler<T> implements g {
    /**
     * Values outside 0 to 28 reach the default branch.
     */
    public final int variant;
    public final Object presenter;

    public ViewActionHandler(int variant, Object presenter) {
        this.variant = variant;
        this.presenter = presenter;
    }

    @Override
    public final void a(Object value) {
        // Built before the switch, although only variants 9, 10, 13 and 14 use them. Those
        // variants pair the Banner kind with a label text.
        a.c banner = a.c.Banner;
        a.a_2 bannerClicked = a.a_2.BannerClicked;
        switch (this.variant) {
            case 0:
                ((MapPresenter) this.presenter).getViewState().A0(PhotoFlowType.Pause);
                return;
            case 1:
                ((MapPresenter) this.presenter).getViewState().u3();
                return;
            case 2:
                ((MapPresenter) this.presenter).getViewState().S2(true, null);
                return;
            case 3:
                ((MapPresenter) this.presenter).getViewState().q();
                return;
            case 4:
                ((MapPresenter) this.presenter).analytics2.c(a.a_2.ScooterBooked);
                return;
            case 5:
                ((MapPresenter) this.presenter).analytics2.c(a.a_2.BookingCancelled);
                return;
            case 6:
                ((MapPresenter) this.presenter).analytics2.c(a.a_2.ScanQrClicked);
                return;
            case 7:
                ((MapPresenter) this.presenter).analytics2.c(a.a_2.GroupRideClicked);
                return;
            case 8:
                ((MapPresenter) this.presenter).analytics2.c(a.a_2.AddScooterClicked);
                return;
            case 9:
                ((MapPresenter) this.presenter).analytics2.c(bannerClicked, new j<>(banner, "How to ride"));
                return;
            case 10:
                ((MapPresenter) this.presenter).analytics2.c(bannerClicked, new j<>(banner, "Enable notifications"));
                return;
            case 11:
                ((MapPresenter) this.presenter).getViewState().r();
                return;
            case 12:
                ((MapPresenter) this.presenter).analytics2.c(a.a_2.UnpaidBillsPaid);
                return;
            case 13:
                ((MapPresenter) this.presenter).analytics2.c(bannerClicked, new j<>(banner, "No card"));
                return;
            case 14:
                ((MapPresenter) this.presenter).analytics2.c(bannerClicked, new j<>(banner, "Promo"));
                return;
            case 15:
                ((MapPresenter) this.presenter).getViewState().t();
                return;
            case 16:
                ((MapPresenter) this.presenter).getViewState().V3();
                return;
            case 17:
                ((MapPresenter) this.presenter).getViewState().X2();
                return;
            case 18:
                ((MapPresenter) this.presenter).getViewState().F3();
                return;
            case 19: {
                l viewState = ((MapPresenter) this.presenter).getViewState();
                // Variants 19 to 21 each parse a fixed web address into a Uri and pass it through
                // k.d with a label. They then hand it to the view state's C3.
                Uri uri = Uri.parse("https://rideon.example/");
                k.d(uri, "Uri.parse(WEB_SITE)");
                viewState.C3(uri);
                return;
            }
            case 20: {
                l viewState = ((MapPresenter) this.presenter).getViewState();
                Uri uri = Uri.parse("https://www.instagram.com/rideon_app/");
                k.d(uri, "Uri.parse(INSTAGRAM_LINK)");
                viewState.C3(uri);
                return;
            }
            case 21: {
                l viewState = ((MapPresenter) this.presenter).getViewState();
                Uri uri = Uri.parse("https://www.facebook.com/rideonapp");
                k.d(uri, "Uri.parse(FACEBOOK_LINK)");
                viewState.C3(uri);
                return;
            }
            case 22:
                ((MapPresenter) this.presenter).getViewState().n();
                return;
            case 23:
                ((MapPresenter) this.presenter).getViewState().m3();
                return;
            case 24:
                ((MapPresenter) this.presenter).getViewState().D();
                return;
            case 25:
                ((MapPresenter) this.presenter).getViewState().r();
                return;
            case 26:
                // Calls m.C with null and 1 on each cache's f() in turn: scooters, then bookings,
                // then rides.
                m.C(((MapPresenter) this.presenter).scooterCache.f(), null, 1);
                m.C(((MapPresenter) this.presenter).bookingCache.f(), null, 1);
                m.C(((MapPresenter) this.presenter).rideCache.f(), null, 1);
                return;
            case 27:
                ((MapPresenter) this.presenter).getViewState().t();
                return;
            case 28:
                ((MapPresenter) this.presenter).getViewState().b0();
                return;
            default:
                throw null;
        }
    }
}
