/*
 * Binds the invite screen's views to typed fields: two buttons, an entry field, two text views, a
 * loading bar, two divider views and a toolbar. The inflate overloads build the tree and pass it
 * to bind, which looks up the nine required children by id in a fixed order. If all are found, the
 * private constructor stores them in final fields and getRoot returns the ConstraintLayout root.
 * The first missing view stops bind with a NullPointerException naming its resource id.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceEditText;
import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceButton contactsButton;

  /**
   * The dividers are plain View objects, so the binding expects nothing more specific than a view
   * at these ids.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final CustomTypefaceEditText entryEdit;

  @NonNull
  public final CustomTypefaceTextView freeText;

  /**
   * Despite its name, icon is stored as a text view because its lookup result is assigned to
   * CustomTypefaceTextView.
   */
  @NonNull
  public final CustomTypefaceTextView icon;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final CustomTypefaceButton sendInviteButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceButton contactsButton, @NonNull View divider1, @NonNull View divider2,
      @NonNull CustomTypefaceEditText entryEdit, @NonNull CustomTypefaceTextView freeText,
      @NonNull CustomTypefaceTextView icon, @NonNull ProgressBar loadingBar,
      @NonNull CustomTypefaceButton sendInviteButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contactsButton = contactsButton;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.entryEdit = entryEdit;
    this.freeText = freeText;
    this.icon = icon;
    this.loadingBar = loadingBar;
    this.sendInviteButton = sendInviteButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the returned root detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent supplies layout parameters, and adding the view
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the throw after the block can name whichever view was
    // missing when the block was left early.
    int id;
    missingId: {
      // Lookup order runs from contacts_button to toolbar, and the first null result ends the
      // search.
      id = R.id.contacts_button;
      CustomTypefaceButton contactsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsButton == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.entry_edit;
      CustomTypefaceEditText entryEdit = ViewBindings.findChildViewById(rootView, id);
      if (entryEdit == null) {
        break missingId;
      }

      id = R.id.free_text;
      CustomTypefaceTextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.icon;
      CustomTypefaceTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // Checked after loading_bar, so if both are missing only loading_bar is reported.
      id = R.id.send_invite_button;
      CustomTypefaceButton sendInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (sendInviteButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once all nine views were found; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityInviteBinding((ConstraintLayout) rootView, contactsButton, divider1,
          divider2, entryEdit, freeText, icon, loadingBar, sendInviteButton, toolbar);
    }
    // getResourceName resolves the failing id to its full resource name, and concat appends it to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
