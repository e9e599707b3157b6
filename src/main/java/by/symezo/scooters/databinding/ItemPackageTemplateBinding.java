package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a NestedScrollView, which accepts only one direct child, so extra views must go
 * inside that child.
 */
public final class ItemPackageTemplateBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView bodyText;

  public ItemPackageTemplateBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
