/*
 * Binds a categories layout with a FrameLayout root to typed fields: a content container, a
 * placeholder, a RecyclerView and a search field, with the root also exposed as rootLayout.
 * inflate builds the tree and calls bind. bind checks four IDs in turn and throws a
 * NullPointerException naming the first missing one; otherwise it returns a holder whose fields
 * are all non-null.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import com.synevik.library.utils.views.search_view.SearchFieldView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentHckbCategoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Alias of rootView, filled from the root cast rather than from an ID lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SearchFieldView searchView;

  /**
   * Keeps the arguments as given; nothing here ties rootLayout to rootView, only bind does.
   */
  public FragmentHckbCategoriesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer, @NonNull PlaceholderView placeholderView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout rootLayout, @NonNull SearchFieldView searchView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHckbCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHckbCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. Attaching is left to addView below, so the
    // view passed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.fragment_hckb_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHckbCategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order (contentContainer, placeholderView, recyclerView, searchView) decides which
    // ID is named when several are absent. With both recyclerView and searchView missing, id is
    // R.id.recyclerView at the break.
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Sits between lookups, so a root that is not a FrameLayout throws ClassCastException here
      // only if the first three children were found.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.searchView;
      SearchFieldView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentHckbCategoriesBinding((FrameLayout) rootView, contentContainer, placeholderView, recyclerView, rootLayout, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
