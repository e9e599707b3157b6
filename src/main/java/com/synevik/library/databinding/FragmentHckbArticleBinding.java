/*
 * Binds an article layout: a FrameLayout root that also serves as articleContainer, holding one
 * HcArticleView found by ID. inflate creates the tree and passes it to bind. bind fails with a
 * NullPointerException naming view_article when that child is absent.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.ui.screens.knowledge_base.article.HcArticleView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentHckbArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HcArticleView viewArticle;

  /**
   * Not a separate child: bind fills it from the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout articleContainer;

  public FragmentHckbArticleBinding(@NonNull FrameLayout rootView, @NonNull HcArticleView viewArticle, @NonNull FrameLayout articleContainer) {
    this.rootView = rootView;
    this.viewArticle = viewArticle;
    this.articleContainer = articleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHckbArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHckbArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent for layout params but never lets the inflater attach, so the returned view stays
    // the article root that bind expects.
    View root = inflater.inflate(R.layout.fragment_hckb_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHckbArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, the break path can only ever report view_article.
    missingId: {
      id = R.id.view_article;
      HcArticleView viewArticle = ViewBindings.findChildViewById(rootView, id);
      if (viewArticle == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing view_article is reported before a wrong root
      // type would be.
      FrameLayout articleContainer = (FrameLayout) rootView;

      return new FragmentHckbArticleBinding((FrameLayout) rootView, viewArticle, articleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
