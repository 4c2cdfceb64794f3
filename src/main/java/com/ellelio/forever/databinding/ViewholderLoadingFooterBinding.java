/*
 * Inflates the loading-footer layout and holds its root FrameLayout, an inner LinearLayout and a
 * ProgressBar. Both inflate overloads end in bind. bind looks up the two children in a fixed order
 * and throws a NullPointerException that names the first one it cannot find. The container field
 * is the root itself, not a separate child.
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

import com.ellelio.forever.R;

public final class ViewholderLoadingFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout footer;

  /**
   * This is the same object as rootView under a second name, because bind fills it by casting the
   * root rather than by an ID lookup.
   */
  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final ProgressBar progressBar2;

  private ViewholderLoadingFooterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout footer, @NonNull FrameLayout footerContainer,
      @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.footer = footer;
    this.footerContainer = footerContainer;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderLoadingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderLoadingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the next step, not by the inflater, so parent here only gives
    // layout params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.viewholder_loading_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderLoadingFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      LinearLayout footer = ViewBindings.findChildViewById(rootView, R.id.footer);
      // footer is checked before progressBar2. If both are absent, the error names only footer's
      // ID.
      if (footer == null) {
        id = R.id.footer;
        break missingId;
      }

      // There is no lookup and no null check here, so this step cannot trigger the missing-view
      // error; the cast throws ClassCastException if the layout root is not a FrameLayout.
      FrameLayout footerContainer = (FrameLayout) rootView;

      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, R.id.progressBar2);
      if (progressBar2 == null) {
        id = R.id.progressBar2;
        break missingId;
      }

      return new ViewholderLoadingFooterBinding((FrameLayout) rootView, footer, footerContainer,
          progressBar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
