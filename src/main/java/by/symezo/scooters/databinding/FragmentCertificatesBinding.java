/*
 * Gives typed access to the views of R.layout.fragment_certificates through one object. inflate
 * builds the view tree and passes its root to bind. bind finds each required view by id below that
 * root, wraps the appBar, invite and buyPromoGift includes in their own binding classes, and hands
 * them all to the constructor. bind stops at the first id it cannot find and throws a
 * NullPointerException naming it. The fields are final and set once; recyclerView and bannerList
 * both hold the view found under R.id.bannerList.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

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

    @NonNull
    public final TextView txtFirstRide;

    /** The news banner list; recyclerView is the same view. */
    @NonNull
    public final RecyclerView bannerList;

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
            @NonNull TextView message,
            @NonNull TextView txtFirstRide,
            @NonNull RecyclerView bannerList) {

        // Запомнить все распарсенные жизненно важные для экрана элементы.
        this.coordinator    = coordinator;
        // appBar holds the child binding, not a View, so the app bar's own views are reached
        // through that binding object.
        this.appBar         = appBar;
        // bind passes the bannerList view here, so an adapter or layout manager set through
        // recyclerView acts on the same RecyclerView as bannerList.
        this.recyclerView   = recyclerView;
        this.invite         = invite;
        this.input          = input;
        this.buyPromoGift   = buyPromoGift;
        this.secondRecycler = secondRecycler;
        this.scrollView     = scrollView;
        this.message        = message;
        this.txtFirstRide = txtFirstRide;
        this.bannerList = bannerList;
    }

    @NonNull
    @Override
    public final View getRoot() { return coordinator; }

  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_*
    // attributes on the root are dropped and nothing is attached; the caller adds getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the new root rather than parent; parent,
    // when given, only supplies layout params, and attaching happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_certificates, parent, false);
    // attachToParent true needs a non-null parent, since parent.addView runs without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificatesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById returns null for an id absent below rootView, and each null breaks to
      // the throw. Lookups run in this order, so only the first missing view is named: if both
      // invite and message are absent, the error reports invite.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.invite;
      View invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }
      ViewInviteBinding binding_invite = ViewInviteBinding.bind(invite);

      id = R.id.input;
      // The generic result is cast by assignment, so a view with id input that is not a
      // TextInputEditText throws ClassCastException here instead of the missing-view error.
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.buyPromoGift;
      View buyPromoGift = ViewBindings.findChildViewById(rootView, id);
      if (buyPromoGift == null) {
        break missingId;
      }
      ViewBuyPromoGiftBinding binding_buyPromoGift = ViewBuyPromoGiftBinding.bind(buyPromoGift);

      id = R.id.secondRecycler;
      RecyclerView secondRecycler = ViewBindings.findChildViewById(rootView, id);
      if (secondRecycler == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.txtFirstRide;
      TextView txtFirstRide = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstRide == null) {
        break missingId;
      }

      id = R.id.bannerList;
      RecyclerView bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout only after every lookup has succeeded, so a layout
      // with a different root type fails here with ClassCastException. bannerList is passed twice,
      // as the third and the last argument.
      return new FragmentCertificatesBinding((CoordinatorLayout) rootView, binding_appBar, bannerList, binding_invite, input, binding_buyPromoGift, secondRecycler, scrollView, message, txtFirstRide, bannerList);
    }
    // For a missing R.id.message, getResourceName gives a name of the form package:id/message,
    // which is appended to the fixed text of the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
