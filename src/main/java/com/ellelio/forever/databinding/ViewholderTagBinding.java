/*
 * Gives typed access to the tag row layout's two text views, one for a file count and one for a
 * tag name. Both inflate overloads inflate the layout and pass the new view to bind. bind looks up
 * each child by id and returns a binding only when both were found. bind can also wrap a view that
 * was inflated elsewhere.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.selectorlayouts.FrameSelectorLayout;

/**
 * Every field is final and is set once in the constructor, so a binding stays tied to the one view
 * it was built from.
 */
public final class ViewholderTagBinding implements ViewBinding {
  @NonNull
  private final FrameSelectorLayout rootView;

  @NonNull
  public final CustomTypefaceTextView fileCount;

  @NonNull
  public final CustomTypefaceTextView tagName;

  private ViewholderTagBinding(@NonNull FrameSelectorLayout rootView,
      @NonNull CustomTypefaceTextView fileCount, @NonNull CustomTypefaceTextView tagName) {
    this.rootView = rootView;
    this.fileCount = fileCount;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public FrameSelectorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params from it without
    // attaching the view. Attaching is done separately below, so passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.viewholder_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTagBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A miss breaks out of this labelled block while id still holds the failing lookup. For
    // example, a missing tag_name is reported by that name and not as file_count.
    missingId: {
      id = R.id.file_count;
      CustomTypefaceTextView fileCount = ViewBindings.findChildViewById(rootView, id);
      if (fileCount == null) {
        break missingId;
      }

      id = R.id.tag_name;
      CustomTypefaceTextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root view is not a FrameSelectorLayout.
      return new ViewholderTagBinding((FrameSelectorLayout) rootView, fileCount, tagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
