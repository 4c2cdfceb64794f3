/*
 * Binds a library group section. inflate builds R.layout.viewholder_filtered_library_group, and
 * bind finds a nested RecyclerView and two text views under a ConstraintLayout root. All three are
 * required, and the first one missing aborts bind with an exception naming it.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewholderFilteredLibraryGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only finds this list. Its adapter and layout manager are not set anywhere in this class,
   * so whoever uses the binding must supply them.
   */
  @NonNull
  public final RecyclerView recentFilesRecyclerView;

  @NonNull
  public final CustomTypefaceTextView seeMoreText;

  @NonNull
  public final CustomTypefaceTextView titleText;

  private ViewholderFilteredLibraryGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recentFilesRecyclerView, @NonNull CustomTypefaceTextView seeMoreText,
      @NonNull CustomTypefaceTextView titleText) {
    this.rootView = rootView;
    this.recentFilesRecyclerView = recentFilesRecyclerView;
    this.seeMoreText = seeMoreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFilteredLibraryGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFilteredLibraryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_filtered_library_group, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFilteredLibraryGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order recent_files_recycler_view, see_more_text, title_text. The first
      // null breaks out with id naming it.
      id = R.id.recent_files_recycler_view;
      RecyclerView recentFilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentFilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.see_more_text;
      CustomTypefaceTextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens only once all three children are found.
      return new ViewholderFilteredLibraryGroupBinding((ConstraintLayout) rootView,
          recentFilesRecyclerView, seeMoreText, titleText);
    }
    // Example: with see_more_text absent, the list lookup passes, id becomes R.id.see_more_text,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
