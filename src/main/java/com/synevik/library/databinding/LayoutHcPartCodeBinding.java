/*
 * Holds an HcCodePartView root and its AppCompatTextView codeText, both passed in through the
 * constructor, with getRoot returning that root view unchanged.
 */
package com.synevik.library.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.synevik.library.utils.views.messages.HcCodePartView;

public final class LayoutHcPartCodeBinding implements ViewBinding {
  public final HcCodePartView rootView;

  public final AppCompatTextView codeText;

  public LayoutHcPartCodeBinding(HcCodePartView rootView, AppCompatTextView codeText) {
    this.rootView = rootView;
    this.codeText = codeText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
