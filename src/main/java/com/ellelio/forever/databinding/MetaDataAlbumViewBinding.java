/*
 * Binds the meta_data_album_view layout, a ConstraintLayout root with an image view and three
 * CustomTypefaceTextViews, to typed fields. The inflate overloads inflate the layout and hand the
 * tree to bind. bind looks up the four children in a fixed order and returns a binding only when
 * all are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class MetaDataAlbumViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView albumCoverText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomTypefaceTextView removeText;

  @NonNull
  public final CustomTypefaceTextView titleText;

  private MetaDataAlbumViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView albumCoverText, @NonNull ImageView imageView,
      @NonNull CustomTypefaceTextView removeText, @NonNull CustomTypefaceTextView titleText) {
    this.rootView = rootView;
    this.albumCoverText = albumCoverText;
    this.imageView = imageView;
    this.removeText = removeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaDataAlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaDataAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params; addView attaches the root only when asked
    // and needs a non-null parent then.
    View root = inflater.inflate(R.layout.meta_data_album_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaDataAlbumViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order: album_cover_text, image_view, remove_text, title_text. If
      // image_view and title_text were both missing, the message would name image_view.
      CustomTypefaceTextView albumCoverText = ViewBindings.findChildViewById(rootView,
          R.id.album_cover_text);
      if (albumCoverText == null) {
        id = R.id.album_cover_text;
        break missingId;
      }

      // A view with this id that is not an ImageView throws ClassCastException on assignment, not
      // the missing-view exception.
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      CustomTypefaceTextView removeText = ViewBindings.findChildViewById(rootView, R.id.remove_text);
      if (removeText == null) {
        id = R.id.remove_text;
        break missingId;
      }

      // This is the last required child; reaching the return below means all four lookups
      // succeeded.
      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }
      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new MetaDataAlbumViewBinding((ConstraintLayout) rootView, albumCoverText, imageView,
          removeText, titleText);
    }
    // Only a break reaches here, with id set in the branch that failed, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
