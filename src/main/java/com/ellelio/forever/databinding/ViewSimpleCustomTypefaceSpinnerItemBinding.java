/*
 * Binds a layout whose root is a single CustomTypefaceTextView, so the binding has no child fields
 * and getRoot is the only view it exposes. inflate builds the view from
 * R.layout.view_simple_custom_typeface_spinner_item, and bind only rejects null and casts.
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

public final class ViewSimpleCustomTypefaceSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final CustomTypefaceTextView rootView;

  private ViewSimpleCustomTypefaceSpinnerItemBinding(@NonNull CustomTypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleCustomTypefaceSpinnerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleCustomTypefaceSpinnerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent, but attachment happens only on request. A requested
    // attach needs a non-null parent.
    View root = inflater.inflate(R.layout.view_simple_custom_typeface_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleCustomTypefaceSpinnerItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CustomTypefaceTextView throws ClassCastException.
    return new ViewSimpleCustomTypefaceSpinnerItemBinding((CustomTypefaceTextView) rootView);
  }
}
