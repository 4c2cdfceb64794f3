package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

/**
 * Binds a tag container item: a RelativeLayout root holding an exit image and a text view. inflate
 * builds the views from R.layout.view_tag_container_item and delegates to bind. bind looks up
 * exit_button before text and throws a NullPointerException naming whichever is found missing
 * first.
 */
public final class ViewTagContainerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final CustomTypefaceTextView text;

  private ViewTagContainerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView exitButton, @NonNull CustomTypefaceTextView text) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagContainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. When attachToParent is true, it must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.view_tag_container_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagContainerItemBinding bind(@NonNull View rootView) {
    int id;
    // If exit_button is absent, the break leaves its ID in id and text is not searched. A layout
    // missing both reports exit_button.
    missingId: {
      id = R.id.exit_button;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTypefaceTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new ViewTagContainerItemBinding((RelativeLayout) rootView, exitButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
