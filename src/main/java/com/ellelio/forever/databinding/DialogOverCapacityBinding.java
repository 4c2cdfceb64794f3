/*
 * Binds the over-capacity dialog layout, a LinearLayout root with a text view whose id is icon and
 * a StorageStatsView2. inflate builds the tree from R.layout.dialog_over_capacity and hands the
 * root to bind. bind finds both children by id and returns them in a binding, or throws naming the
 * first one not found. The binding only holds references and fills neither view with data.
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
import com.ellelio.forever.ui.widgets.StorageStatsView2;

public final class DialogOverCapacityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView icon;

  @NonNull
  public final StorageStatsView2 stats;

  private DialogOverCapacityBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView icon, @NonNull StorageStatsView2 stats) {
    this.rootView = rootView;
    this.icon = icon;
    this.stats = stats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverCapacityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverCapacityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_over_capacity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverCapacityBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    // icon is checked before stats, so if both are absent the error names icon; id is updated
    // before each lookup, so it always names the view that failed.
    missingId: {
      id = R.id.icon;
      CustomTypefaceTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.stats;
      StorageStatsView2 stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      return new DialogOverCapacityBinding((LinearLayout) rootView, icon, stats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
