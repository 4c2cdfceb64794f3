/*
 * Binds a layout whose root is itself the CustomTypefaceTextView, so the binding has no child
 * fields and getRoot is the only view it exposes. bind does no ID lookups; it only rejects null
 * and casts.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewSimpleCustomTypefaceDropdownSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final CustomTypefaceTextView rootView;

  private ViewSimpleCustomTypefaceDropdownSpinnerItemBinding(
      @NonNull CustomTypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleCustomTypefaceDropdownSpinnerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleCustomTypefaceDropdownSpinnerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. When attachToParent is true, it must not be
    // null.
    View root = inflater.inflate(R.layout.view_simple_custom_typeface_dropdown_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleCustomTypefaceDropdownSpinnerItemBinding bind(@NonNull View rootView) {
    // The explicit check means a null root throws NullPointerException with the message rootView,
    // before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new ViewSimpleCustomTypefaceDropdownSpinnerItemBinding((CustomTypefaceTextView) rootView);
  }
}
