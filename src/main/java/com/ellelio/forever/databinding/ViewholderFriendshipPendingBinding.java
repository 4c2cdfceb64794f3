/*
 * Wraps the viewholder_friendship_pending layout, whose top view is a plain RelativeLayout. Beside
 * the text1, text2 and user_avatar children, the layout carries accept and decline buttons.
 * inflate delegates to bind. bind checks the five children in a fixed order, so a layout missing
 * any of them fails at bind time with that view's resource name. The fields are final and set once
 * in the private constructor.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.base.widgets.UserAvatar;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;

public final class ViewholderFriendshipPendingBinding implements ViewBinding {
  /**
   * Top view of the layout; unlike the request and plain friendship rows, it is a RelativeLayout,
   * not a selector layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both buttons are required children; bind fails if either ID is absent.
   */
  @NonNull
  public final CustomTypefaceButton acceptButton;

  @NonNull
  public final CustomTypefaceButton declineButton;

  @NonNull
  public final CustomTypefaceTextView text1;

  @NonNull
  public final CustomTypefaceTextView text2;

  @NonNull
  public final UserAvatar userAvatar;

  private ViewholderFriendshipPendingBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceButton acceptButton, @NonNull CustomTypefaceButton declineButton,
      @NonNull CustomTypefaceTextView text1, @NonNull CustomTypefaceTextView text2,
      @NonNull UserAvatar userAvatar) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.text1 = text1;
    this.text2 = text2;
    this.userAvatar = userAvatar;
  }

  /**
   * Returns the RelativeLayout top view stored at construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFriendshipPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived from a parent and the row stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFriendshipPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching is
    // done by addView, if requested.
    View root = inflater.inflate(R.layout.viewholder_friendship_pending, parent, false);
    // A true flag with a null parent fails in addView, so callers asking to attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFriendshipPendingBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so a break leaves it pointing at the missing view.
    int id;
    // The buttons are looked up before the texts and avatar. If accept_button is missing, nothing
    // after it is checked, and that ID alone is reported.
    missingId: {
      id = R.id.accept_button;
      CustomTypefaceButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.decline_button;
      CustomTypefaceButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.text1;
      CustomTypefaceTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      CustomTypefaceTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      UserAvatar userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The top view is cast without a type check; a non-RelativeLayout top view throws
      // ClassCastException.
      return new ViewholderFriendshipPendingBinding((RelativeLayout) rootView, acceptButton,
          declineButton, text1, text2, userAvatar);
    }
    // Converts the numeric ID into its package:id/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
