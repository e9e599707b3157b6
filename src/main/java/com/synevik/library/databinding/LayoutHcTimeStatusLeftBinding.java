/*
 * Implements ViewBinding with no view fields; getRoot always returns null.
 */
package com.synevik.library.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutHcTimeStatusLeftBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
