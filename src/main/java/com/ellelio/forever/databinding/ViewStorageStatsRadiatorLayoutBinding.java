/*
 * Binds the storage statistics layout, a ConstraintLayout root, to four required children: three
 * text views and a StorageProgressBar. inflate creates the tree from
 * R.layout.view_storage_stats_radiator_layout and hands it to bind. bind resolves
 * add_storage_text, available_text, progressBar and storage_text in that order. It throws a
 * NullPointerException naming the first child it cannot find, so a returned binding holds all
 * four.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.StorageProgressBar;

public final class ViewStorageStatsRadiatorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView addStorageText;

  @NonNull
  public final CustomTypefaceTextView availableText;

  @NonNull
  public final StorageProgressBar progressBar;

  @NonNull
  public final CustomTypefaceTextView storageText;

  private ViewStorageStatsRadiatorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView addStorageText,
      @NonNull CustomTypefaceTextView availableText, @NonNull StorageProgressBar progressBar,
      @NonNull CustomTypefaceTextView storageText) {
    this.rootView = rootView;
    this.addStorageText = addStorageText;
    this.availableText = availableText;
    this.progressBar = progressBar;
    this.storageText = storageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStorageStatsRadiatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStorageStatsRadiatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters while the inflater does not attach. A requested attach
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_storage_stats_radiator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStorageStatsRadiatorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its ID first. For example, if available_text is missing,
      // add_storage_text has already been found, the message names available_text, and progressBar
      // and storage_text are not searched.
      id = R.id.add_storage_text;
      CustomTypefaceTextView addStorageText = ViewBindings.findChildViewById(rootView, id);
      if (addStorageText == null) {
        break missingId;
      }

      id = R.id.available_text;
      CustomTypefaceTextView availableText = ViewBindings.findChildViewById(rootView, id);
      if (availableText == null) {
        break missingId;
      }

      // This ID is progressBar, unlike the underscore style of the other IDs, so a mismatch with
      // the layout's ID breaks the lookup here.
      id = R.id.progressBar;
      StorageProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.storage_text;
      CustomTypefaceTextView storageText = ViewBindings.findChildViewById(rootView, id);
      if (storageText == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a root of the wrong type
      // throws ClassCastException rather than the missing-ID error.
      return new ViewStorageStatsRadiatorLayoutBinding((ConstraintLayout) rootView, addStorageText,
          availableText, progressBar, storageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
