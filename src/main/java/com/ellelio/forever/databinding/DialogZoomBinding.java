/*
 * Binds the zoom dialog layout: inflate builds the tree from R.layout.dialog_zoom and passes the
 * root to bind, which requires one SmoothSeekBar child under the RelativeLayout root and wraps
 * both in a binding.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.SmoothSeekBar;

public final class DialogZoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmoothSeekBar smoothSeekBar;

  private DialogZoomBinding(@NonNull RelativeLayout rootView,
      @NonNull SmoothSeekBar smoothSeekBar) {
    this.rootView = rootView;
    this.smoothSeekBar = smoothSeekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_zoom, parent, false);
    // The root is attached at most once, here, since the inflate call above passes false; a true
    // flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZoomBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.smoothSeekBar;
      SmoothSeekBar smoothSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (smoothSeekBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogZoomBinding((RelativeLayout) rootView, smoothSeekBar);
    }
    // Reached only when smoothSeekBar is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
