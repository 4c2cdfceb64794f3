/*
 * Binds the empty-album coachmark layout. inflate builds
 * R.layout.viewholder_empty_album_coachmark, and bind needs just one child, empty_album_text,
 * under a LinearLayout root. If that child is missing, bind throws instead of returning.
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

public final class ViewholderEmptyAlbumCoachmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView emptyAlbumText;

  private ViewholderEmptyAlbumCoachmarkBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView emptyAlbumText) {
    this.rootView = rootView;
    this.emptyAlbumText = emptyAlbumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEmptyAlbumCoachmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEmptyAlbumCoachmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_empty_album_coachmark, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEmptyAlbumCoachmarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a failure can only report R.id.empty_album_text. id is still set first
    // so the shared error path below reads it.
    missingId: {
      id = R.id.empty_album_text;
      CustomTypefaceTextView emptyAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (emptyAlbumText == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookup, so a missing text view is reported before a
      // wrong root type.
      return new ViewholderEmptyAlbumCoachmarkBinding((LinearLayout) rootView, emptyAlbumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
