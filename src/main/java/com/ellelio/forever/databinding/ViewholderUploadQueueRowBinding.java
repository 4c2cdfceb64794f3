/*
 * Gives typed access to an upload queue row: two text views, an image inside a container, a
 * progress bar, a status glyph and the root frame. The inflate overloads inflate the layout and
 * delegate to bind. bind checks six children in a fixed order and throws on the first one that is
 * missing. The root field is not looked up; it is the inflated root view itself.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.DynamicRelativeLayout;
import com.ellelio.forever.ui.widgets.GlyphImageView;

/**
 * Fields are final and set once, so one binding belongs to one inflated row view.
 */
public final class ViewholderUploadQueueRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTypefaceTextView dateTextView;

  @NonNull
  public final DynamicRelativeLayout imageContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar intermediateProgressBar;

  /**
   * Refers to the same FrameLayout that getRoot returns. Both come from casting rootView, so
   * changing one affects the other.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final GlyphImageView statusImage;

  @NonNull
  public final CustomTypefaceTextView statusTextView;

  private ViewholderUploadQueueRowBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTypefaceTextView dateTextView,
      @NonNull DynamicRelativeLayout imageContainer, @NonNull ImageView imageView,
      @NonNull ProgressBar intermediateProgressBar, @NonNull FrameLayout root,
      @NonNull GlyphImageView statusImage, @NonNull CustomTypefaceTextView statusTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.intermediateProgressBar = intermediateProgressBar;
    this.root = root;
    this.statusImage = statusImage;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUploadQueueRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUploadQueueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params without attaching the
    // view. Passing true with a null parent fails when addView is called.
    View root = inflater.inflate(R.layout.viewholder_upload_queue_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderUploadQueueRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The lookups run in this order, and the first null one leaves the block with id naming it.
    // Lookups after that one are never attempted.
    missingId: {
      id = R.id.date_textView;
      CustomTypefaceTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      DynamicRelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.intermediateProgressBar;
      ProgressBar intermediateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (intermediateProgressBar == null) {
        break missingId;
      }

      // Taken from rootView by a cast rather than by an id search, so a root that is not a
      // FrameLayout throws ClassCastException at this point.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.status_image;
      GlyphImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_textView;
      CustomTypefaceTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // rootView and root are passed the same view, so both fields hold one object.
      return new ViewholderUploadQueueRowBinding((FrameLayout) rootView, dateTextView,
          imageContainer, imageView, intermediateProgressBar, root, statusImage, statusTextView);
    }
    // getResourceName returns the qualified form, such as package:id/status_image, which is what
    // the exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
