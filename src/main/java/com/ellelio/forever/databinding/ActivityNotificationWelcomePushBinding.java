/*
 * Binds the welcome push layout to typed view references. inflate turns the layout resource into a
 * view tree and passes its root to bind, which finds twelve required children by id in a fixed
 * order, stops at the first one absent and reports its resource name in a NullPointerException.
 * When every lookup succeeds, the root is cast to ConstraintLayout and all views go into a private
 * constructor, so each public field of a binding is non-null.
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
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;

/**
 * Instances are created only through bind; the class keeps final references to the root and its
 * required children and nothing else.
 */
public final class ActivityNotificationWelcomePushBinding implements ViewBinding {
  /**
   * Root handed to bind, typed as ConstraintLayout so getRoot needs no cast at call sites.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final CustomTypefaceTextView favoriteDescription;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final CustomTypefaceTextView favoriteTitle;

  @NonNull
  public final CustomTypefaceButton nextButton;

  @NonNull
  public final CustomTypefaceTextView shareDescription;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final CustomTypefaceTextView shareTitle;

  @NonNull
  public final CustomTypefaceTextView titleText;

  @NonNull
  public final CustomTypefaceTextView updateDescription;

  @NonNull
  public final ImageView updateImage;

  @NonNull
  public final CustomTypefaceTextView updateTitle;

  /**
   * Parameters are positional and several share a type, such as the four ImageView arguments, so
   * their order must match the call in bind or views would be swapped without a compile error.
   */
  private ActivityNotificationWelcomePushBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull CustomTypefaceTextView favoriteDescription,
      @NonNull ImageView favoriteImage, @NonNull CustomTypefaceTextView favoriteTitle,
      @NonNull CustomTypefaceButton nextButton, @NonNull CustomTypefaceTextView shareDescription,
      @NonNull ImageView shareImage, @NonNull CustomTypefaceTextView shareTitle,
      @NonNull CustomTypefaceTextView titleText, @NonNull CustomTypefaceTextView updateDescription,
      @NonNull ImageView updateImage, @NonNull CustomTypefaceTextView updateTitle) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.favoriteDescription = favoriteDescription;
    this.favoriteImage = favoriteImage;
    this.favoriteTitle = favoriteTitle;
    this.nextButton = nextButton;
    this.shareDescription = shareDescription;
    this.shareImage = shareImage;
    this.shareTitle = shareTitle;
    this.titleText = titleText;
    this.updateDescription = updateDescription;
    this.updateImage = updateImage;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationWelcomePushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationWelcomePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root; parent, when
    // given, only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_notification_welcome_push, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationWelcomePushBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the view that was
    // not found.
    int id;
    // Any break leaves this block and reaches the exception below; the only normal exit is the
    // return at its end.
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.favorite_description;
      CustomTypefaceTextView favoriteDescription = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDescription == null) {
        break missingId;
      }

      id = R.id.favorite_image;
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImage == null) {
        break missingId;
      }

      id = R.id.favorite_title;
      CustomTypefaceTextView favoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitle == null) {
        break missingId;
      }

      id = R.id.next_button;
      // The lookup's generic result is cast to the declared local type, so if this id belongs to a
      // view of another class the failure is a ClassCastException, not the missing-view error.
      CustomTypefaceButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.share_description;
      CustomTypefaceTextView shareDescription = ViewBindings.findChildViewById(rootView, id);
      if (shareDescription == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.share_title;
      CustomTypefaceTextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.update_description;
      CustomTypefaceTextView updateDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateDescription == null) {
        break missingId;
      }

      id = R.id.update_image;
      ImageView updateImage = ViewBindings.findChildViewById(rootView, id);
      if (updateImage == null) {
        break missingId;
      }

      id = R.id.update_title;
      CustomTypefaceTextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // Cast of the root happens only after all twelve children were found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityNotificationWelcomePushBinding((ConstraintLayout) rootView, closeImage,
          favoriteDescription, favoriteImage, favoriteTitle, nextButton, shareDescription,
          shareImage, shareTitle, titleText, updateDescription, updateImage, updateTitle);
    }
    // Converts the failing integer id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
