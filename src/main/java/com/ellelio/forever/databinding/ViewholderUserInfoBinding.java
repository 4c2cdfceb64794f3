/*
 * Gives typed access to a user info layout: avatar, username and membership texts, storage stats,
 * a verification card with its text and resend view, and a profile button. The inflate overloads
 * inflate the layout and delegate to bind. bind casts the root, then looks up eight children in a
 * fixed order and throws on the first missing one. The avatarHeader field is the root itself, not
 * a separate child.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.base.widgets.UserAvatar;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.StorageStatsView2;

/**
 * Fields are final and set once, so a binding wraps exactly one inflated view for its lifetime.
 */
public final class ViewholderUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout object that getRoot returns. It comes from casting rootView, not
   * from an id lookup.
   */
  @NonNull
  public final ConstraintLayout avatarHeader;

  @NonNull
  public final CustomTypefaceTextView membershipText;

  @NonNull
  public final StorageStatsView2 storageStats;

  @NonNull
  public final UserAvatar userAvatar;

  @NonNull
  public final CustomTypefaceTextView usernameText;

  /**
   * A card found by id; verifyResend and verifyText are looked up separately and are not assumed
   * to be inside it.
   */
  @NonNull
  public final CardView verifyContainer;

  @NonNull
  public final CustomTypefaceTextView verifyResend;

  @NonNull
  public final CustomTypefaceTextView verifyText;

  @NonNull
  public final CustomTypefaceTextView viewProfileButton;

  private ViewholderUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarHeader, @NonNull CustomTypefaceTextView membershipText,
      @NonNull StorageStatsView2 storageStats, @NonNull UserAvatar userAvatar,
      @NonNull CustomTypefaceTextView usernameText, @NonNull CardView verifyContainer,
      @NonNull CustomTypefaceTextView verifyResend, @NonNull CustomTypefaceTextView verifyText,
      @NonNull CustomTypefaceTextView viewProfileButton) {
    this.rootView = rootView;
    this.avatarHeader = avatarHeader;
    this.membershipText = membershipText;
    this.storageStats = storageStats;
    this.userAvatar = userAvatar;
    this.usernameText = usernameText;
    this.verifyContainer = verifyContainer;
    this.verifyResend = verifyResend;
    this.verifyText = verifyText;
    this.viewProfileButton = viewProfileButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so layout params come from it without attaching the view.
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.viewholder_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderUserInfoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, a missing verify_text is reported after the first five lookups
    // succeeded.
    missingId: {
      // The root is cast before any search, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view error.
      ConstraintLayout avatarHeader = (ConstraintLayout) rootView;

      id = R.id.membership_text;
      CustomTypefaceTextView membershipText = ViewBindings.findChildViewById(rootView, id);
      if (membershipText == null) {
        break missingId;
      }

      id = R.id.storage_stats;
      StorageStatsView2 storageStats = ViewBindings.findChildViewById(rootView, id);
      if (storageStats == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      UserAvatar userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username_text;
      CustomTypefaceTextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.verify_container;
      CardView verifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyContainer == null) {
        break missingId;
      }

      id = R.id.verify_resend;
      CustomTypefaceTextView verifyResend = ViewBindings.findChildViewById(rootView, id);
      if (verifyResend == null) {
        break missingId;
      }

      id = R.id.verify_text;
      CustomTypefaceTextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      id = R.id.view_profile_button;
      CustomTypefaceTextView viewProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileButton == null) {
        break missingId;
      }

      // rootView and avatarHeader are passed the same object.
      return new ViewholderUserInfoBinding((ConstraintLayout) rootView, avatarHeader,
          membershipText, storageStats, userAvatar, usernameText, verifyContainer, verifyResend,
          verifyText, viewProfileButton);
    }
    // getResourceName turns the int id into its qualified name, such as package:id/verify_text,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
