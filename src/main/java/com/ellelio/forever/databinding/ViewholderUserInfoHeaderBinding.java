/*
 * Gives typed access to a user profile header: avatar, name, description and friendship texts,
 * accept and decline buttons with their container, and edit-profile and friends-stats containers.
 * The inflate overloads inflate the layout and pass the view to bind. bind looks up twelve
 * children in a fixed order and returns a binding only when all of them were found. Otherwise it
 * throws a NullPointerException that names the first missing id. Every public field is a
 * descendant of the RelativeLayout root.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.base.widgets.UserAvatar;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;

/**
 * Fields are final and set only in the private constructor, so a binding can only be obtained
 * through inflate or bind.
 */
public final class ViewholderUserInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * acceptButton and declineButton are found independently of acceptContainer; bind does not check
   * that they are nested in it.
   */
  @NonNull
  public final CustomTypefaceButton acceptButton;

  @NonNull
  public final LinearLayout acceptContainer;

  @NonNull
  public final UserAvatar avatar;

  @NonNull
  public final CustomTypefaceButton declineButton;

  @NonNull
  public final CustomTypefaceTextView description;

  @NonNull
  public final LinearLayout editProfileContainer;

  @NonNull
  public final CustomTypefaceTextView editProfileText;

  @NonNull
  public final LinearLayout friendsStatsContainer;

  @NonNull
  public final CustomTypefaceTextView friendshipText;

  @NonNull
  public final CustomTypefaceTextView name;

  @NonNull
  public final CustomTypefaceTextView theirAccountManagerText;

  @NonNull
  public final CustomTypefaceTextView wantsToConnect;

  private ViewholderUserInfoHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceButton acceptButton, @NonNull LinearLayout acceptContainer,
      @NonNull UserAvatar avatar, @NonNull CustomTypefaceButton declineButton,
      @NonNull CustomTypefaceTextView description, @NonNull LinearLayout editProfileContainer,
      @NonNull CustomTypefaceTextView editProfileText,
      @NonNull LinearLayout friendsStatsContainer, @NonNull CustomTypefaceTextView friendshipText,
      @NonNull CustomTypefaceTextView name,
      @NonNull CustomTypefaceTextView theirAccountManagerText,
      @NonNull CustomTypefaceTextView wantsToConnect) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acceptContainer = acceptContainer;
    this.avatar = avatar;
    this.declineButton = declineButton;
    this.description = description;
    this.editProfileContainer = editProfileContainer;
    this.editProfileText = editProfileText;
    this.friendsStatsContainer = friendsStatsContainer;
    this.friendshipText = friendshipText;
    this.name = name;
    this.theirAccountManagerText = theirAccountManagerText;
    this.wantsToConnect = wantsToConnect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUserInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUserInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params without attaching the
    // view. Attaching is done below, and it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.viewholder_user_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderUserInfoHeaderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The twelve lookups run from accept_button to wants_to_connect, and a null result breaks out
    // at once. If both avatar and name were missing, only avatar would be reported.
    missingId: {
      id = R.id.accept_button;
      CustomTypefaceButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.accept_container;
      LinearLayout acceptContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.decline_button;
      CustomTypefaceButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      // description, like the other views here, is searched beneath rootView, so an id carried
      // only by the root itself would not match.
      id = R.id.description;
      CustomTypefaceTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit_profile_container;
      LinearLayout editProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (editProfileContainer == null) {
        break missingId;
      }

      id = R.id.edit_profile_text;
      CustomTypefaceTextView editProfileText = ViewBindings.findChildViewById(rootView, id);
      if (editProfileText == null) {
        break missingId;
      }

      id = R.id.friends_stats_container;
      LinearLayout friendsStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (friendsStatsContainer == null) {
        break missingId;
      }

      // Ids go through R, so renaming one in the layout breaks this line at build time rather than
      // at run time.
      id = R.id.friendshipText;
      CustomTypefaceTextView friendshipText = ViewBindings.findChildViewById(rootView, id);
      if (friendshipText == null) {
        break missingId;
      }

      id = R.id.name;
      CustomTypefaceTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.theirAccountManagerText;
      CustomTypefaceTextView theirAccountManagerText = ViewBindings.findChildViewById(rootView, id);
      if (theirAccountManagerText == null) {
        break missingId;
      }

      // The last required lookup; when it succeeds, control reaches the constructor call.
      id = R.id.wants_to_connect;
      CustomTypefaceTextView wantsToConnect = ViewBindings.findChildViewById(rootView, id);
      if (wantsToConnect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout. This check
      // happens only after all twelve children were found.
      return new ViewholderUserInfoHeaderBinding((RelativeLayout) rootView, acceptButton,
          acceptContainer, avatar, declineButton, description, editProfileContainer,
          editProfileText, friendsStatsContainer, friendshipText, name, theirAccountManagerText,
          wantsToConnect);
    }
    // The message shows the qualified resource name, such as package:id/wants_to_connect, for the
    // id that stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
