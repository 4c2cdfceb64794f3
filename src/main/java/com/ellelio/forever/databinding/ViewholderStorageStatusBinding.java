/*
 * Inflates the storage status layout and holds its root RelativeLayout with a close text, a
 * CardView, a status text and a StorageStatsView2. Both inflate overloads end in bind. bind looks
 * the four children up in a fixed order and throws a NullPointerException naming the first one
 * absent. The whole layout is returned by getRoot, not by the field called root.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.StorageStatsView2;

public final class ViewholderStorageStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTypefaceTextView closeText;

  /**
   * Despite its name, this is a child CardView found by R.id.root, not the layout root. getRoot
   * returns the RelativeLayout held in rootView.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final CustomTypefaceTextView statusText;

  @NonNull
  public final StorageStatsView2 storageStats;

  private ViewholderStorageStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceTextView closeText, @NonNull CardView root,
      @NonNull CustomTypefaceTextView statusText, @NonNull StorageStatsView2 storageStats) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.root = root;
    this.statusText = statusText;
    this.storageStats = storageStats;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStorageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStorageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is the whole inflated layout, not the CardView field. The inflater never
    // attaches, so the branch below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_storage_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStorageStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      CustomTypefaceTextView closeText = ViewBindings.findChildViewById(rootView, R.id.close_text);
      if (closeText == null) {
        id = R.id.close_text;
        break missingId;
      }

      // This searches below rootView for the view with ID root. The local shares the CardView
      // field's name and is passed into it below.
      CardView root = ViewBindings.findChildViewById(rootView, R.id.root);
      if (root == null) {
        id = R.id.root;
        break missingId;
      }

      CustomTypefaceTextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
      if (statusText == null) {
        id = R.id.status_text;
        break missingId;
      }

      // storage_stats is checked last. If it and close_text are both absent, the error names
      // close_text.
      StorageStatsView2 storageStats = ViewBindings.findChildViewById(rootView, R.id.storage_stats);
      if (storageStats == null) {
        id = R.id.storage_stats;
        break missingId;
      }

      // This return is reached only after all four lookups succeed. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ViewholderStorageStatusBinding((RelativeLayout) rootView, closeText, root,
          statusText, storageStats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
