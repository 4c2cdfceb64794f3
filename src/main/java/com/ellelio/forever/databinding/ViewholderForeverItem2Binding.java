/*
 * Binds the viewholder_forever_item2 layout's views to typed final fields, so callers reach each
 * child without repeated ID lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up twelve children by ID in a fixed order and passes them, with the top view,
 * to the private constructor. bind can also be called directly on a view inflated elsewhere, as
 * long as that view holds every listed ID and its top view is a FrameSelectorLayout. The binding
 * keeps nothing but these references, and none of them change after construction.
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
import com.ellelio.forever.ui.widgets.DynamicRelativeLayout;
import com.ellelio.forever.ui.widgets.selectorlayouts.FrameSelectorLayout;

public final class ViewholderForeverItem2Binding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; the same object is also exposed as container.
   */
  @NonNull
  private final FrameSelectorLayout rootView;

  @NonNull
  public final CustomTypefaceTextView badge;

  @NonNull
  public final FrameSelectorLayout container;

  @NonNull
  public final CustomTypefaceTextView description;

  @NonNull
  public final CustomTypefaceTextView emptyIcon;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final ImageView image;

  /**
   * A child found by the ID root, separate from rootView and from the object getRoot returns.
   */
  @NonNull
  public final DynamicRelativeLayout root;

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

  private ViewholderForeverItem2Binding(@NonNull FrameSelectorLayout rootView,
      @NonNull CustomTypefaceTextView badge, @NonNull FrameSelectorLayout container,
      @NonNull CustomTypefaceTextView description, @NonNull CustomTypefaceTextView emptyIcon,
      @NonNull ImageView favoriteImage, @NonNull ImageView image,
      @NonNull DynamicRelativeLayout root, @NonNull ImageView selectImage,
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
    this.root = root;
    this.selectImage = selectImage;
    this.textContainer = textContainer;
    this.title = title;
    this.typeContainer = typeContainer;
    this.typeIcon = typeIcon;
    this.typeText = typeText;
  }

  /**
   * Returns the stored top view, the same instance as container.
   */
  @Override
  @NonNull
  public FrameSelectorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderForeverItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params against, so layout_
    // attributes on the layout's top element are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderForeverItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params suited to parent;
    // the actual insertion is left to the explicit addView below.
    View root = inflater.inflate(R.layout.viewholder_forever_item2, parent, false);
    // Passing true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderForeverItem2Binding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Every failed lookup breaks out of this block to the exception below. Only a run in which all
    // twelve lookups succeed reaches the return, so a partly filled binding is never built.
    missingId: {
      id = R.id.badge;
      CustomTypefaceTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // container is the top view itself rather than a looked-up child. This cast, like the one at
      // the return, throws ClassCastException if the top view is another type. It runs after the
      // badge lookup, so a missing badge is reported first.
      FrameSelectorLayout container = (FrameSelectorLayout) rootView;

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

      id = R.id.root;
      DynamicRelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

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

      return new ViewholderForeverItem2Binding((FrameSelectorLayout) rootView, badge, container,
          description, emptyIcon, favoriteImage, image, root, selectImage, textContainer, title,
          typeContainer, typeIcon, typeText);
    }
    // Example: if description and title are both absent, the lookups stop at description. id still
    // equals R.id.description, so only that view is named, in the form package:id/description.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it; a layout that lacks a required ID fails
    // here at bind time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
