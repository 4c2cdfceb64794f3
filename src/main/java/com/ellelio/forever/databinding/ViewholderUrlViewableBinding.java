/*
 * Gives typed access to a viewable row: an ImageView plus a DynamicRelativeLayout found by id,
 * under a FrameSelectorLayout root. The inflate overloads inflate the layout and delegate to bind,
 * which returns a binding only when both children were found.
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

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.DynamicRelativeLayout;
import com.ellelio.forever.ui.widgets.selectorlayouts.FrameSelectorLayout;

public final class ViewholderUrlViewableBinding implements ViewBinding {
  @NonNull
  private final FrameSelectorLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * A child found by the id root. It is a different view from the FrameSelectorLayout that getRoot
   * returns.
   */
  @NonNull
  public final DynamicRelativeLayout root;

  private ViewholderUrlViewableBinding(@NonNull FrameSelectorLayout rootView,
      @NonNull ImageView image, @NonNull DynamicRelativeLayout root) {
    this.rootView = rootView;
    this.image = image;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameSelectorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUrlViewableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUrlViewableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.viewholder_url_viewable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderUrlViewableBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A miss on image stops the block before root is searched, so only the first missing id is
    // ever reported.
    missingId: {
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

      // The cast throws ClassCastException if the layout root is not a FrameSelectorLayout.
      return new ViewholderUrlViewableBinding((FrameSelectorLayout) rootView, image, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
