/*
 * Binds one album row layout. inflate builds R.layout.viewholder_album_row and passes the new view
 * to bind, which finds each required child by ID and hands the children and the root to the
 * private constructor. Callers then reach every view through final fields instead of repeated
 * lookups. bind needs two things: every listed ID must exist beneath the root, and the root itself
 * must be a FrameSelectorLayout. If either is missing, bind throws and no binding exists. Fields
 * are assigned once and nothing else is stored, so a binding can be kept for as long as its row
 * view lives.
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
import com.ellelio.forever.ui.widgets.selectorlayouts.FrameSelectorLayout;

public final class ViewholderAlbumRowBinding implements ViewBinding {
  @NonNull
  private final FrameSelectorLayout rootView;

  @NonNull
  public final CustomTypefaceTextView albumCount;

  @NonNull
  public final CustomTypefaceTextView albumIcon;

  @NonNull
  public final CustomTypefaceTextView audioCount;

  @NonNull
  public final CustomTypefaceTextView audioIcon;

  /**
   * Not a separate child. This is the row's outermost view, so changing it changes the whole row.
   */
  @NonNull
  public final FrameSelectorLayout container;

  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final CustomTypefaceTextView documentCount;

  @NonNull
  public final CustomTypefaceTextView documentIcon;

  @NonNull
  public final CustomTypefaceTextView emptyIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomTypefaceTextView photoCount;

  @NonNull
  public final CustomTypefaceTextView photoIcon;

  @NonNull
  public final LinearLayout privacyContainer;

  @NonNull
  public final CustomTypefaceTextView privacyIcon;

  @NonNull
  public final CustomTypefaceTextView privacyText;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final CustomTypefaceTextView titleText;

  @NonNull
  public final CustomTypefaceTextView videoCount;

  @NonNull
  public final CustomTypefaceTextView videoIcon;

  /**
   * Only bind calls this, and only after every lookup has succeeded. That is what lets each
   * parameter be marked NonNull.
   */
  private ViewholderAlbumRowBinding(@NonNull FrameSelectorLayout rootView,
      @NonNull CustomTypefaceTextView albumCount, @NonNull CustomTypefaceTextView albumIcon,
      @NonNull CustomTypefaceTextView audioCount, @NonNull CustomTypefaceTextView audioIcon,
      @NonNull FrameSelectorLayout container, @NonNull LinearLayout countContainer,
      @NonNull CustomTypefaceTextView documentCount, @NonNull CustomTypefaceTextView documentIcon,
      @NonNull CustomTypefaceTextView emptyIcon, @NonNull ImageView imageView,
      @NonNull CustomTypefaceTextView photoCount, @NonNull CustomTypefaceTextView photoIcon,
      @NonNull LinearLayout privacyContainer, @NonNull CustomTypefaceTextView privacyIcon,
      @NonNull CustomTypefaceTextView privacyText, @NonNull ImageView selectIcon,
      @NonNull CustomTypefaceTextView titleText, @NonNull CustomTypefaceTextView videoCount,
      @NonNull CustomTypefaceTextView videoIcon) {
    this.rootView = rootView;
    this.albumCount = albumCount;
    this.albumIcon = albumIcon;
    this.audioCount = audioCount;
    this.audioIcon = audioIcon;
    this.container = container;
    this.countContainer = countContainer;
    this.documentCount = documentCount;
    this.documentIcon = documentIcon;
    this.emptyIcon = emptyIcon;
    this.imageView = imageView;
    this.photoCount = photoCount;
    this.photoIcon = photoIcon;
    this.privacyContainer = privacyContainer;
    this.privacyIcon = privacyIcon;
    this.privacyText = privacyText;
    this.selectIcon = selectIcon;
    this.titleText = titleText;
    this.videoCount = videoCount;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public FrameSelectorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAlbumRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAlbumRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the row itself rather than the
    // parent, and bind receives the right view. The parent is still passed so the row's layout
    // params are built for that container.
    View root = inflater.inflate(R.layout.viewholder_album_row, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAlbumRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order. Any null result breaks out of this labeled block with id still
    // holding the ID that was not found, and skips the constructor.
    missingId: {
      id = R.id.album_count;
      CustomTypefaceTextView albumCount = ViewBindings.findChildViewById(rootView, id);
      if (albumCount == null) {
        break missingId;
      }

      id = R.id.album_icon;
      CustomTypefaceTextView albumIcon = ViewBindings.findChildViewById(rootView, id);
      if (albumIcon == null) {
        break missingId;
      }

      id = R.id.audio_count;
      CustomTypefaceTextView audioCount = ViewBindings.findChildViewById(rootView, id);
      if (audioCount == null) {
        break missingId;
      }

      id = R.id.audio_icon;
      CustomTypefaceTextView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only below the given view,
      // never the view itself. A root of the wrong type throws ClassCastException here. That
      // happens only after the four lookups above succeed, so a missing album_count is reported
      // ahead of a bad root type.
      FrameSelectorLayout container = (FrameSelectorLayout) rootView;

      id = R.id.count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.document_count;
      CustomTypefaceTextView documentCount = ViewBindings.findChildViewById(rootView, id);
      if (documentCount == null) {
        break missingId;
      }

      id = R.id.document_icon;
      CustomTypefaceTextView documentIcon = ViewBindings.findChildViewById(rootView, id);
      if (documentIcon == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      CustomTypefaceTextView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.photo_count;
      CustomTypefaceTextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      id = R.id.photo_icon;
      CustomTypefaceTextView photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.privacy_container;
      LinearLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.privacy_icon;
      CustomTypefaceTextView privacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyIcon == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      CustomTypefaceTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.video_count;
      CustomTypefaceTextView videoCount = ViewBindings.findChildViewById(rootView, id);
      if (videoCount == null) {
        break missingId;
      }

      id = R.id.video_icon;
      CustomTypefaceTextView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // rootView is cast again for the root field. Both casts yield the same instance, so
      // getRoot() and container are identical.
      return new ViewholderAlbumRowBinding((FrameSelectorLayout) rootView, albumCount, albumIcon,
          audioCount, audioIcon, container, countContainer, documentCount, documentIcon,
          emptyIcon, imageView, photoCount, photoIcon, privacyContainer, privacyIcon, privacyText,
          selectIcon, titleText, videoCount, videoIcon);
    }
    // Example: a layout without photo_count passes the nine lookups before it. id is then set to
    // R.id.photo_count, the lookup breaks out, and the message ends with that ID's full resource
    // name in package:id/photo_count form.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a caller never holds a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
