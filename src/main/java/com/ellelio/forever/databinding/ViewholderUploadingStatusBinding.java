/*
 * Gives typed access to an uploading-status layout: a title, a description, two progress bars, an
 * inner LinearLayout and the outer frame. The inflate overloads inflate the layout and delegate to
 * bind. bind casts the root, then looks up five children in order and throws on the first missing
 * one. container and getRoot share one view, while root is a separate child.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

/**
 * All fields are final and are assigned once in the constructor.
 */
public final class ViewholderUploadingStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same FrameLayout that getRoot returns, not a child view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CustomTypefaceTextView description;

  @NonNull
  public final ProgressBar intermediateProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A child found by the id root, not the binding's root. getRoot returns the outer FrameLayout
   * that container also holds.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CustomTypefaceTextView title;

  private ViewholderUploadingStatusBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull CustomTypefaceTextView description,
      @NonNull ProgressBar intermediateProgressBar, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout root, @NonNull CustomTypefaceTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.intermediateProgressBar = intermediateProgressBar;
    this.progressBar = progressBar;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUploadingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUploadingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_uploading_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderUploadingStatusBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-view check.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.description;
      CustomTypefaceTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.intermediateProgressBar;
      ProgressBar intermediateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (intermediateProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This lookup searches beneath rootView, so it finds the inner LinearLayout rather than the
      // outer frame.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewholderUploadingStatusBinding((FrameLayout) rootView, container, description,
          intermediateProgressBar, progressBar, root, title);
    }
    // The message names the first id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
