/*
 * Inflates the shared albums section layout and holds its root ConstraintLayout with a
 * RecyclerView and two typeface text views. Both inflate overloads end in bind. bind checks the
 * three children in a fixed order and throws a NullPointerException naming the first one absent.
 * It uses the same three IDs as ViewholderRecentUploadsBinding but has no upload button.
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

public final class ViewholderSharedAlbumsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is named for recent files, but it is the list found by
   * R.id.recent_files_recycler_view inside the shared albums layout.
   */
  @NonNull
  public final RecyclerView recentFilesRecyclerView;

  @NonNull
  public final CustomTypefaceTextView seeMoreText;

  @NonNull
  public final CustomTypefaceTextView titleText;

  private ViewholderSharedAlbumsBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewholderSharedAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSharedAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below calls addView on parent, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_shared_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSharedAlbumsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The lookup stays below this rootView, so reusing the IDs of the recent uploads layout
      // finds this layout's own views.
      RecyclerView recentFilesRecyclerView = ViewBindings.findChildViewById(rootView, R.id.recent_files_recycler_view);
      if (recentFilesRecyclerView == null) {
        id = R.id.recent_files_recycler_view;
        break missingId;
      }

      CustomTypefaceTextView seeMoreText = ViewBindings.findChildViewById(rootView, R.id.see_more_text);
      if (seeMoreText == null) {
        id = R.id.see_more_text;
        break missingId;
      }

      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }

      // This return is reached only after all three checks pass. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewholderSharedAlbumsBinding((ConstraintLayout) rootView, recentFilesRecyclerView,
          seeMoreText, titleText);
    }
    // The ID of the first view that could not be found is turned into its package:id/entry name
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
