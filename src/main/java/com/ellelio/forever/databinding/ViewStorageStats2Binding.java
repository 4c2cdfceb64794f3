/*
 * Binds the storage statistics layout to typed fields: a progress bar and two text views inside a
 * LinearLayout root. The root is also exposed as storageContainer. inflate builds the tree from
 * R.layout.view_storage_stats2, optionally attaches it, and always ends in bind. bind checks the
 * three children in order and throws on the first one missing, so a returned binding has every
 * field filled.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.StorageProgressBar;

public final class ViewStorageStats2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases the root view; bind fills it by casting rootView.
   */
  @NonNull
  public final LinearLayout storageContainer;

  @NonNull
  public final StorageProgressBar storageProgressBar;

  @NonNull
  public final CustomTypefaceTextView storageText1;

  @NonNull
  public final CustomTypefaceTextView storageText2;

  private ViewStorageStats2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout storageContainer, @NonNull StorageProgressBar storageProgressBar,
      @NonNull CustomTypefaceTextView storageText1, @NonNull CustomTypefaceTextView storageText2) {
    this.rootView = rootView;
    this.storageContainer = storageContainer;
    this.storageProgressBar = storageProgressBar;
    this.storageText1 = storageText1;
    this.storageText2 = storageText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStorageStats2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStorageStats2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout parameters. A requested attach
    // follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_storage_stats2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStorageStats2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of the wrong type throws ClassCastException
      // before any child is searched.
      LinearLayout storageContainer = (LinearLayout) rootView;

      // The lookups run in the order progress bar, first text, second text. The break leaves id at
      // the first failure. For example, if storage_text1 and storage_text2 are both missing, the
      // message names storage_text1 and storage_text2 is never searched.
      id = R.id.storage_progress_bar;
      StorageProgressBar storageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storageProgressBar == null) {
        break missingId;
      }

      id = R.id.storage_text1;
      CustomTypefaceTextView storageText1 = ViewBindings.findChildViewById(rootView, id);
      if (storageText1 == null) {
        break missingId;
      }

      id = R.id.storage_text2;
      CustomTypefaceTextView storageText2 = ViewBindings.findChildViewById(rootView, id);
      if (storageText2 == null) {
        break missingId;
      }

      return new ViewStorageStats2Binding((LinearLayout) rootView, storageContainer,
          storageProgressBar, storageText1, storageText2);
    }
    // getResourceName maps the stored ID to its package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
