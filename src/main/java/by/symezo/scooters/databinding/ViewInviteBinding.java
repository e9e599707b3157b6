/*
 * Binds an invite view and keeps only its ConstraintLayout root and a FrameLayout container. bind
 * requires four children by numeric id (the container, an image and two texts) but hands only the
 * container to the constructor.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  public ViewInviteBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInviteBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = 2131427559;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // inviteImage, inviteTopText and inviteBottomText must exist or bind throws, yet they are
      // not stored, so callers reach them through getRoot.
      id = 2131428111;
      ImageView inviteImage = ViewBindings.findChildViewById(rootView, id);
      if (inviteImage == null) {
        break missingId;
      }

      id = 2131428113;
      TextView inviteTopText = ViewBindings.findChildViewById(rootView, id);
      if (inviteTopText == null) {
        break missingId;
      }

      id = 2131428115;
      TextView inviteBottomText = ViewBindings.findChildViewById(rootView, id);
      if (inviteBottomText == null) {
        break missingId;
      }

      // The cast runs after all four lookups, so a wrong root type throws ClassCastException only
      // when every child is present.
      return new ViewInviteBinding((ConstraintLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
