/*
 * Binds the layout_hc_article_view layout. Under a FrameLayout root it holds the article's title,
 * description, author, update time and body web view, plus an author avatar and row, a rating
 * block, a scroll view, two dividers, a toolbar background, a placeholder and a
 * missing-translation message. inflate builds the tree, and bind resolves all fourteen ids in
 * alphabetical field order before constructing the binding, so one instance gives typed access to
 * the whole screen. Every reference is final, and each is non-null when the binding is built
 * through bind.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.ui.screens.knowledge_base.article.ArticleWebView;
import com.synevik.library.ui.screens.knowledge_base.article.HcArticleRatingView;
import com.synevik.library.utils.views.missing_translation.HcTranslationMissingMessage;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import com.tornelin.widget.AvatarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutHcArticleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView articleAuthor;

  @NonNull
  public final TextView articleDescription;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView articleUpdated;

  @NonNull
  public final ArticleWebView articleWebView;

  @NonNull
  public final AvatarView authorAvatar;

  @NonNull
  public final LinearLayout authorLayout;

  /**
   * bottomDivider, toolbarBackground and topDivider are plain Views, so the binding offers only
   * View methods on them.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final HcArticleRatingView ratingBlock;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View topDivider;

  @NonNull
  public final HcTranslationMissingMessage translationMissing;

  /**
   * Takes the root and the fourteen views in field order, and bind passes them in that order.
   * Adding a view therefore means changing the field list, this signature and the call in bind
   * together.
   */
  public LayoutHcArticleViewBinding(@NonNull FrameLayout rootView, @NonNull TextView articleAuthor, @NonNull TextView articleDescription, @NonNull TextView articleTitle, @NonNull TextView articleUpdated, @NonNull ArticleWebView articleWebView, @NonNull AvatarView authorAvatar, @NonNull LinearLayout authorLayout, @NonNull View bottomDivider, @NonNull PlaceholderView placeholder, @NonNull HcArticleRatingView ratingBlock, @NonNull ScrollView scrollView, @NonNull View toolbarBackground, @NonNull View topDivider, @NonNull HcTranslationMissingMessage translationMissing) {
    this.rootView = rootView;
    this.articleAuthor = articleAuthor;
    this.articleDescription = articleDescription;
    this.articleTitle = articleTitle;
    this.articleUpdated = articleUpdated;
    this.articleWebView = articleWebView;
    this.authorAvatar = authorAvatar;
    this.authorLayout = authorLayout;
    this.bottomDivider = bottomDivider;
    this.placeholder = placeholder;
    this.ratingBlock = ratingBlock;
    this.scrollView = scrollView;
    this.toolbarBackground = toolbarBackground;
    this.topDivider = topDivider;
    this.translationMissing = translationMissing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcArticleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes give no layout params, and the root stays
    // detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcArticleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take the parent's layout params.
    // Attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hc_article_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcArticleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With fourteen lookups, the first miss ends the search. If everything through authorLayout
    // resolves and bottomDivider is missing, id is R.id.bottomDivider, the remaining six ids are
    // not checked, and only bottomDivider is named.
    missingId: {
      id = R.id.articleAuthor;
      TextView articleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthor == null) {
        break missingId;
      }

      id = R.id.articleDescription;
      TextView articleDescription = ViewBindings.findChildViewById(rootView, id);
      if (articleDescription == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.articleUpdated;
      TextView articleUpdated = ViewBindings.findChildViewById(rootView, id);
      if (articleUpdated == null) {
        break missingId;
      }

      id = R.id.articleWebView;
      ArticleWebView articleWebView = ViewBindings.findChildViewById(rootView, id);
      if (articleWebView == null) {
        break missingId;
      }

      id = R.id.authorAvatar;
      AvatarView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.authorLayout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.ratingBlock;
      HcArticleRatingView ratingBlock = ViewBindings.findChildViewById(rootView, id);
      if (ratingBlock == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.translationMissing;
      HcTranslationMissingMessage translationMissing = ViewBindings.findChildViewById(rootView, id);
      if (translationMissing == null) {
        break missingId;
      }

      // All fourteen views were found by this point. The root must still be a FrameLayout, or this
      // cast throws ClassCastException.
      return new LayoutHcArticleViewBinding((FrameLayout) rootView, articleAuthor, articleDescription, articleTitle, articleUpdated, articleWebView, authorAvatar, authorLayout, bottomDivider, placeholder, ratingBlock, scrollView, toolbarBackground, topDivider, translationMissing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, with the package prefix in front. For example, it
    // ends with id/translationMissing if only the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
