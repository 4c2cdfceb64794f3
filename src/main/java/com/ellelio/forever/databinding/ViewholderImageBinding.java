/*
 * Binds the viewholder_image layout, whose whole tree is a single ImageView. There are no children
 * to look up, so bind only checks for null and casts. It then stores the same ImageView as both
 * the top view and the image field.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;

public final class ViewholderImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  /**
   * rootView and image always receive the same instance, as bind shows.
   */
  private ViewholderImageBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the ImageView gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only derives layout params from parent; addView below attaches if asked and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.viewholder_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderImageBinding bind(@NonNull View rootView) {
    // Fails fast with a named NullPointerException for a null argument. Because there are no ID
    // lookups, this is the only check before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // image is the top view itself; a view that is not an ImageView throws ClassCastException
    // here.
    ImageView image = (ImageView) rootView;

    return new ViewholderImageBinding((ImageView) rootView, image);
  }
}
