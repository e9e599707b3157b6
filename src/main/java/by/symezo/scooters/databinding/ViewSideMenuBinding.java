/*
 * Gives typed access to the side menu built from R.layout.view_side_menu. It holds a ScrollView
 * root, the user name and footer, the menu item TextViews, a news badge, three link buttons and
 * the included invite block, kept as a nested ViewInviteBinding. Only bind is offered, so callers
 * pass a view tree already inflated from that layout. bind finds each child by id and wraps the
 * invite include in its own binding. It then either builds the binding through the private
 * constructor or throws for the first missing id. All references are final and set once.
 */
package by.symezo.scooters.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.symezo.scooters.R;

/**
 * View Binding for view_side_menu.xml: the side menu of the map screen.
 */
public final class ViewSideMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView accountItem;

  @NonNull
  public final TextView paymentItem;

  @NonNull
  public final TextView certificatesItem;

  @NonNull
  public final TextView packagesItem;

  @NonNull
  public final TextView promosItem;

  @NonNull
  public final TextView ridesItem;

  @NonNull
  public final TextView newsItem;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available on the badge
   * without a cast.
   */
  @NonNull
  public final View itemNewsBadge;

  @NonNull
  public final TextView helpItem;

  @NonNull
  public final TextView supportItem;

  @NonNull
  public final TextView settingsItem;

  /**
   * The binding of the included invite block, not its View; its children are reached through this
   * object and its root through getRoot().
   */
  @NonNull
  public final ViewInviteBinding invite;

  @NonNull
  public final Button webPageButton;

  @NonNull
  public final Button instagramButton;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final TextView userName;

  /**
   * Private: instances come only from bind, after every argument has been found.
   */
  private ViewSideMenuBinding(@NonNull ScrollView rootView, @NonNull TextView footer, @NonNull TextView accountItem, @NonNull TextView paymentItem, @NonNull TextView certificatesItem, @NonNull TextView packagesItem, @NonNull TextView promosItem, @NonNull TextView ridesItem, @NonNull TextView newsItem, @NonNull View itemNewsBadge, @NonNull TextView helpItem, @NonNull TextView supportItem, @NonNull TextView settingsItem, @NonNull ViewInviteBinding invite, @NonNull Button webPageButton, @NonNull Button instagramButton, @NonNull Button facebookButton, @NonNull TextView userName) {
    this.rootView = rootView;
    this.footer = footer;
    this.accountItem = accountItem;
    this.paymentItem = paymentItem;
    this.certificatesItem = certificatesItem;
    this.packagesItem = packagesItem;
    this.promosItem = promosItem;
    this.ridesItem = ridesItem;
    this.newsItem = newsItem;
    this.itemNewsBadge = itemNewsBadge;
    this.helpItem = helpItem;
    this.supportItem = supportItem;
    this.settingsItem = settingsItem;
    this.invite = invite;
    this.webPageButton = webPageButton;
    this.instagramButton = instagramButton;
    this.facebookButton = facebookButton;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, so callers can scroll the menu through it without a cast.
    return rootView;
  }

  @NonNull
  public static ViewSideMenuBinding bind(@NonNull View rootView) {
    // The body of this method is the same shape a view binding generator writes: each view is
    // looked up by its id, and the first one missing is named in the exception.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failed id. Lookups start
    // with footer and end with userName, so with both missing the message names footer.
    missingId: {
      id = R.id.footer;
      // A view of the wrong type under this id fails with ClassCastException at the assignment
      // rather than with the missing-id message.
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.accountItem;
      TextView accountItem = ViewBindings.findChildViewById(rootView, id);
      if (accountItem == null) {
        break missingId;
      }

      id = R.id.paymentItem;
      TextView paymentItem = ViewBindings.findChildViewById(rootView, id);
      if (paymentItem == null) {
        break missingId;
      }

      id = R.id.certificatesItem;
      TextView certificatesItem = ViewBindings.findChildViewById(rootView, id);
      if (certificatesItem == null) {
        break missingId;
      }

      id = R.id.packagesItem;
      TextView packagesItem = ViewBindings.findChildViewById(rootView, id);
      if (packagesItem == null) {
        break missingId;
      }

      id = R.id.promosItem;
      TextView promosItem = ViewBindings.findChildViewById(rootView, id);
      if (promosItem == null) {
        break missingId;
      }

      id = R.id.ridesItem;
      TextView ridesItem = ViewBindings.findChildViewById(rootView, id);
      if (ridesItem == null) {
        break missingId;
      }

      id = R.id.newsItem;
      TextView newsItem = ViewBindings.findChildViewById(rootView, id);
      if (newsItem == null) {
        break missingId;
      }

      id = R.id.itemNewsBadge;
      // Looked up as a View, so any view type under this id is accepted.
      View itemNewsBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsBadge == null) {
        break missingId;
      }

      id = R.id.helpItem;
      TextView helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }

      id = R.id.supportItem;
      TextView supportItem = ViewBindings.findChildViewById(rootView, id);
      if (supportItem == null) {
        break missingId;
      }

      id = R.id.settingsItem;
      TextView settingsItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }

      id = R.id.invite;
      // The include is found as a plain View first, so a missing invite block is reported under
      // the invite id before ViewInviteBinding.bind is called.
      View inviteView = ViewBindings.findChildViewById(rootView, id);
      if (inviteView == null) {
        break missingId;
      }
      // Built at once, before webPageButton and the later ids are looked up.
      ViewInviteBinding invite = ViewInviteBinding.bind(inviteView);

      id = R.id.webPageButton;
      Button webPageButton = ViewBindings.findChildViewById(rootView, id);
      if (webPageButton == null) {
        break missingId;
      }

      id = R.id.instagramButton;
      Button instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      Button facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }
      // The cast requires the layout root to be a ScrollView.
      return new ViewSideMenuBinding((ScrollView) rootView, footer, accountItem, paymentItem, certificatesItem, packagesItem, promosItem, ridesItem, newsItem, itemNewsBadge, helpItem, supportItem, settingsItem, invite, webPageButton, instagramButton, facebookButton, userName);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
