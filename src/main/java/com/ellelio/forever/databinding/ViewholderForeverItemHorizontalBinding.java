/*
 * Holds typed references to the views of the viewholder_forever_item_horizontal layout. The two
 * inflate overloads inflate that layout and delegate to bind. bind finds eleven children by ID,
 * stopping at the first one that is absent, and stores them with the top view in final fields. The
 * top view must be a ConstraintSelectorLayout, and it also serves as the container field. Unlike
 * the layout bound by ViewholderForeverItem2Binding, this one has no child with the ID root.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.selectorlayouts.ConstraintSelectorLayout;

public final class ViewholderForeverItemHorizontalBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; the same object as container.
   */
  @NonNull
  private final ConstraintSelectorLayout rootView;

  @NonNull
  public final CustomTypefaceTextView badge;

  @NonNull
  public final ConstraintSelectorLayout container;

  @NonNull
  public final CustomTypefaceTextView description;

  @NonNull
  public final CustomTypefaceTextView emptyIcon;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final CustomTypefaceTextView title;

  @NonNull
  public final LinearLayout typeContainer;

  @NonNull
  public final CustomTypefaceTextView typeIcon;

  @NonNull
  public final CustomTypefaceTextView typeText;

  private ViewholderForeverItemHorizontalBinding(@NonNull ConstraintSelectorLayout rootView,
      @NonNull CustomTypefaceTextView badge, @NonNull ConstraintSelectorLayout container,
      @NonNull CustomTypefaceTextView description, @NonNull CustomTypefaceTextView emptyIcon,
      @NonNull ImageView favoriteImage, @NonNull ImageView image, @NonNull ImageView selectImage,
      @NonNull LinearLayout textContainer, @NonNull CustomTypefaceTextView title,
      @NonNull LinearLayout typeContainer, @NonNull CustomTypefaceTextView typeIcon,
      @NonNull CustomTypefaceTextView typeText) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.description = description;
    this.emptyIcon = emptyIcon;
    this.favoriteImage = favoriteImage;
    this.image = image;
    this.selectImage = selectImage;
    this.textContainer = textContainer;
    this.title = title;
    this.typeContainer = typeContainer;
    this.typeIcon = typeIcon;
    this.typeText = typeText;
  }

  /**
   * Returns the stored top view; nothing is looked up again.
   */
  @Override
  @NonNull
  public ConstraintSelectorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderForeverItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's own layout_ attributes on its top element are not turned
    // into layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderForeverItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout params; attachment, when wanted, happens
    // through addView below.
    View root = inflater.inflate(R.layout.viewholder_forever_item_horizontal, parent, false);
    // If this is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderForeverItemHorizontalBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception path can report exactly which ID failed.
    int id;
    // Leaving this block early, by any break, skips the constructor and lands on the exception
    // code after it.
    missingId: {
      id = R.id.badge;
      CustomTypefaceTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Casting the top view serves as both the container field and the root argument. A top view
      // of another type raises ClassCastException here, but only once badge has been found.
      ConstraintSelectorLayout container = (ConstraintSelectorLayout) rootView;

      id = R.id.description;
      CustomTypefaceTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      CustomTypefaceTextView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.favorite_image;
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The lookup order decides which ID is reported when several are missing. For example, if
      // select_image and title are both gone, the error names select_image.
      id = R.id.select_image;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_container;
      LinearLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      id = R.id.type_icon;
      CustomTypefaceTextView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_text;
      CustomTypefaceTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new ViewholderForeverItemHorizontalBinding((ConstraintSelectorLayout) rootView, badge,
          container, description, emptyIcon, favoriteImage, image, selectImage, textContainer,
          title, typeContainer, typeIcon, typeText);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, an unchecked type, so inflate and bind declare no
    // exceptions.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
