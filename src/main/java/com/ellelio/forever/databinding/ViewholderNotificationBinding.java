/*
 * Inflates the notification row layout and holds its root ConstraintLayout with six looked-up
 * children: a delete image, three typeface text views, a user avatar and a plain view. Both
 * inflate overloads end in bind. bind resolves the children one at a time in declaration order and
 * stops at the first one it cannot find. It turns that child's integer ID into a resource name for
 * the thrown error.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.base.widgets.UserAvatar;
import com.ellelio.forever.R;

public final class ViewholderNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final CustomTypefaceTextView descriptionText;

  @NonNull
  public final CustomTypefaceTextView elapsedText;

  /**
   * This is the same object as rootView, exposed under a second name; bind sets it from the root,
   * not by ID.
   */
  @NonNull
  public final ConstraintLayout notificationContainer;

  @NonNull
  public final CustomTypefaceTextView typeText;

  @NonNull
  public final UserAvatar userAvatar;

  @NonNull
  public final View view;

  private ViewholderNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImage, @NonNull CustomTypefaceTextView descriptionText,
      @NonNull CustomTypefaceTextView elapsedText,
      @NonNull ConstraintLayout notificationContainer, @NonNull CustomTypefaceTextView typeText,
      @NonNull UserAvatar userAvatar, @NonNull View view) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.descriptionText = descriptionText;
    this.elapsedText = elapsedText;
    this.notificationContainer = notificationContainer;
    this.typeText = typeText;
    this.userAvatar = userAvatar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The branch below attaches instead, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so the reported ID is always the earliest child that is absent.
      // For example, if both description_text and user_avatar are gone, only description_text is
      // named.
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, R.id.delete_image);
      if (deleteImage == null) {
        id = R.id.delete_image;
        break missingId;
      }

      CustomTypefaceTextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
      if (descriptionText == null) {
        id = R.id.description_text;
        break missingId;
      }

      CustomTypefaceTextView elapsedText = ViewBindings.findChildViewById(rootView, R.id.elapsed_text);
      if (elapsedText == null) {
        id = R.id.elapsed_text;
        break missingId;
      }

      // The root is reused without a check. If the layout root is not a ConstraintLayout this
      // throws ClassCastException, and the same cast repeats in the constructor call below.
      ConstraintLayout notificationContainer = (ConstraintLayout) rootView;

      CustomTypefaceTextView typeText = ViewBindings.findChildViewById(rootView, R.id.type_text);
      if (typeText == null) {
        id = R.id.type_text;
        break missingId;
      }

      UserAvatar userAvatar = ViewBindings.findChildViewById(rootView, R.id.user_avatar);
      if (userAvatar == null) {
        id = R.id.user_avatar;
        break missingId;
      }

      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }

      return new ViewholderNotificationBinding((ConstraintLayout) rootView, deleteImage,
          descriptionText, elapsedText, notificationContainer, typeText, userAvatar, view);
    }
    // getResourceName maps the integer ID to a name of the form package:id/entry, so the message
    // shows the XML ID instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
