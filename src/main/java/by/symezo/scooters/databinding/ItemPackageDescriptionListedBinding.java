/*
 * Has no views, constructor or factory methods of its own, and its getRoot returns null.
 */
package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPackageDescriptionListedBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
