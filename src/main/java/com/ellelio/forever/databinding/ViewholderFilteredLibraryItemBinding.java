/*
 * Binds a single library item. inflate builds R.layout.viewholder_filtered_library_item, and bind
 * casts the root to ConstraintSelectorLayout and finds three required children under it. The root
 * is exposed twice, as getRoot() and as container, both the same object. A wrong root type or a
 * missing child stops bind with an exception.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.selectorlayouts.ConstraintSelectorLayout;

public final class ViewholderFilteredLibraryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintSelectorLayout rootView;

  /**
   * Same instance as the root, not a child. Changing it affects the whole item.
   */
  @NonNull
  public final ConstraintSelectorLayout container;

  @NonNull
  public final CustomTypefaceTextView dateText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomTypefaceTextView titleText;

  private ViewholderFilteredLibraryItemBinding(@NonNull ConstraintSelectorLayout rootView,
      @NonNull ConstraintSelectorLayout container, @NonNull CustomTypefaceTextView dateText,
      @NonNull ImageView image, @NonNull CustomTypefaceTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.dateText = dateText;
    this.image = image;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintSelectorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFilteredLibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFilteredLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_filtered_library_item, parent, false);
    // If attachToParent is true with a null parent, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFilteredLibraryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Unlike the lookups below, this cast comes first. A root of the wrong type throws
      // ClassCastException before any child is searched, and never reaches the missing-ID message.
      ConstraintSelectorLayout container = (ConstraintSelectorLayout) rootView;

      id = R.id.date_text;
      CustomTypefaceTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The second cast of rootView returns the object already held by container, so the root and
      // container fields match.
      return new ViewholderFilteredLibraryItemBinding((ConstraintSelectorLayout) rootView, container,
          dateText, image, titleText);
    }
    // Only the three child lookups can reach this line. For example, a missing date_text produces
    // a message naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
