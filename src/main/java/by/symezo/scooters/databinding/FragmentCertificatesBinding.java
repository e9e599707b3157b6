package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Этот класс предназначен для удобной работы с макетом "fragment_certificates.xml".
 * Обертка View-элементов, расписанную в xml файле, для быстрого доступа к данным.
 * Сам класс создается автоматически и не нуждается в декорации кодом, трогать не нужно.
 * ViewBinding
 */
public final class FragmentCertificatesBinding implements ViewBinding {

    // | с о с т о я н и е |

    /** Корневой элемент, использованный в макете fragment_certificates.xml. */
    @NonNull
    public final CoordinatorLayout coordinator;

    /** Элементы, расписанные в fragment_certificates.xml, для быстрого доступа к ним. */
    @NonNull
    public final LayoutAppBarBinding appBar;
    /**
     * recyclerView and secondRecycler share a type, so a caller that swaps them in the constructor
     * still compiles, and the mix-up only shows at run time.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewInviteBinding invite;
    @NonNull
    public final TextInputEditText input;
    @NonNull
    public final ViewBuyPromoGiftBinding buyPromoGift;
    @NonNull
    public final RecyclerView secondRecycler;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView message;

    // | к о н с т р у к т о р |

    /**
     * Создается в коде, сам.
     * Автоматически сгенерирован, не трогать.
     */
    public FragmentCertificatesBinding(
            @NonNull CoordinatorLayout coordinator,
            @NonNull LayoutAppBarBinding appBar,
            @NonNull RecyclerView recyclerView,
            @NonNull ViewInviteBinding invite,
            @NonNull TextInputEditText input,
            @NonNull ViewBuyPromoGiftBinding buyPromoGift,
            @NonNull RecyclerView secondRecycler,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView message) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator    = coordinator;
        // @NonNull is only an annotation and nothing here checks for null, so a null argument is
        // stored as is and fails later, at the first use of that field.
        this.appBar         = appBar;
        this.recyclerView   = recyclerView;
        this.invite         = invite;
        this.input          = input;
        this.buyPromoGift   = buyPromoGift;
        this.secondRecycler = secondRecycler;
        this.scrollView     = scrollView;
        this.message        = message;
    }

    /**
     * getRoot always returns the coordinator given first to the constructor. The field is final,
     * so the root never changes for this instance.
     */
    @NonNull
    @Override
    public final View getRoot() { return coordinator; }
}
