/*
 * Inflates the recent uploads section layout and holds its root ConstraintLayout with a
 * RecyclerView, two typeface text views and an upload ImageView. Both inflate overloads end in
 * bind. bind checks the four children in a fixed order and throws a NullPointerException with the
 * resource name of the first one absent. ViewholderSharedAlbumsBinding uses the same IDs for its
 * list and its two texts.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewholderRecentUploadsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recentFilesRecyclerView;

  @NonNull
  public final CustomTypefaceTextView seeMoreText;

  @NonNull
  public final CustomTypefaceTextView titleText;

  @NonNull
  public final ImageView uploadButton;

  private ViewholderRecentUploadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recentFilesRecyclerView, @NonNull CustomTypefaceTextView seeMoreText,
      @NonNull CustomTypefaceTextView titleText, @NonNull ImageView uploadButton) {
    this.rootView = rootView;
    this.recentFilesRecyclerView = recentFilesRecyclerView;
    this.seeMoreText = seeMoreText;
    this.titleText = titleText;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRecentUploadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRecentUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the branch below does the attaching. attachToParent
    // set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_recent_uploads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRecentUploadsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // R.id.recent_files_recycler_view, see_more_text and title_text are the same constants in
      // ViewholderSharedAlbumsBinding. Each lookup searches only below this rootView, so the
      // shared IDs do not cross between layouts.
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

      // upload_button is checked last. If it and see_more_text are both absent, the error names
      // see_more_text.
      ImageView uploadButton = ViewBindings.findChildViewById(rootView, R.id.upload_button);
      if (uploadButton == null) {
        id = R.id.upload_button;
        break missingId;
      }

      // This return is reached only after all four lookups succeed. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewholderRecentUploadsBinding((ConstraintLayout) rootView, recentFilesRecyclerView,
          seeMoreText, titleText, uploadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
