/*
 * Binds the album selection row: inflate builds R.layout.viewholder_album_selection and bind
 * collects its six required children under a LinearLayout root. A missing ID stops bind with an
 * exception, so the constructor only ever sees a complete set of views.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewholderAlbumSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView albumCount;

  @NonNull
  public final CustomTypefaceTextView albumPrivacy;

  @NonNull
  public final CustomTypefaceTextView albumTitle;

  @NonNull
  public final CustomTypefaceTextView documentCount;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomTypefaceTextView photoCount;

  private ViewholderAlbumSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView albumCount, @NonNull CustomTypefaceTextView albumPrivacy,
      @NonNull CustomTypefaceTextView albumTitle, @NonNull CustomTypefaceTextView documentCount,
      @NonNull ImageView imageView, @NonNull CustomTypefaceTextView photoCount) {
    this.rootView = rootView;
    this.albumCount = albumCount;
    this.albumPrivacy = albumPrivacy;
    this.albumTitle = albumTitle;
    this.documentCount = documentCount;
    this.imageView = imageView;
    this.photoCount = photoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAlbumSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAlbumSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false, so bind gets the row
    // and not the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_album_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAlbumSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always names the most recent lookup. When a view is missing, the break leaves id pointing
    // at it, and the error message after the block is built from that.
    missingId: {
      id = R.id.album_count;
      CustomTypefaceTextView albumCount = ViewBindings.findChildViewById(rootView, id);
      if (albumCount == null) {
        break missingId;
      }

      id = R.id.album_privacy;
      CustomTypefaceTextView albumPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (albumPrivacy == null) {
        break missingId;
      }

      id = R.id.album_title;
      CustomTypefaceTextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.document_count;
      CustomTypefaceTextView documentCount = ViewBindings.findChildViewById(rootView, id);
      if (documentCount == null) {
        break missingId;
      }

      // This layout uses the resource ID imageView. The album row binding uses a different one,
      // image_view, so the two layouts cannot share a lookup.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.photo_count;
      CustomTypefaceTextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      // The LinearLayout cast is the only check on the root type. It runs after all six lookups,
      // so missing children are reported before a wrong root type.
      return new ViewholderAlbumSelectionBinding((LinearLayout) rootView, albumCount, albumPrivacy,
          albumTitle, documentCount, imageView, photoCount);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/album_title for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
