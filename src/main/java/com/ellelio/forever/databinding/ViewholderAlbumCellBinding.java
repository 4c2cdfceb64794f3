/*
 * Gives typed access to the views of the viewholder_album_cell layout, whose root is a
 * CardViewSelectorLayout. Either inflate overload creates the tree unattached, optionally adds it
 * to the given parent, and passes it to bind. bind resolves eighteen children by id in a fixed
 * order and stops at the first one absent, turning its id into a resource name for a
 * NullPointerException. Only when all are present does it call the private constructor, which
 * keeps every reference in a public final field next to the root.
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
import com.ellelio.forever.ui.widgets.selectorlayouts.CardViewSelectorLayout;

public final class ViewholderAlbumCellBinding implements ViewBinding {
  @NonNull
  private final CardViewSelectorLayout rootView;

  @NonNull
  public final CustomTypefaceTextView albumCount;

  @NonNull
  public final CustomTypefaceTextView albumIcon;

  @NonNull
  public final CustomTypefaceTextView audioCount;

  @NonNull
  public final CustomTypefaceTextView audioIcon;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CardViewSelectorLayout container;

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
   * Private, so instances come only from bind, which passes a non-null reference for every
   * argument after checking each lookup.
   */
  private ViewholderAlbumCellBinding(@NonNull CardViewSelectorLayout rootView,
      @NonNull CustomTypefaceTextView albumCount, @NonNull CustomTypefaceTextView albumIcon,
      @NonNull CustomTypefaceTextView audioCount, @NonNull CustomTypefaceTextView audioIcon,
      @NonNull CardViewSelectorLayout container, @NonNull LinearLayout countContainer,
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

  /**
   * Returns the root typed as CardViewSelectorLayout rather than plain View, the same object held
   * in container.
   */
  @Override
  @NonNull
  public CardViewSelectorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAlbumCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller is left to add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAlbumCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only provides layout params; attaching is
    // done separately by addView, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.viewholder_album_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAlbumCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in constructor-argument order and only the first missing id is reported: if both
    // album_count and video_icon are absent, the message names album_count and the later ids are
    // never checked.
    missingId: {
      id = R.id.album_count;
      // The found view is cast to the declared local type on assignment, so a view with this id
      // but another class raises ClassCastException instead of the missing-view error.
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

      // Placed between the audio_icon and count_container lookups, this cast runs only after the
      // first four children are found; a root of another class then throws ClassCastException
      // before the remaining ids are checked.
      CardViewSelectorLayout container = (CardViewSelectorLayout) rootView;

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

      // Unlike the text children, image_view and select_icon must resolve to ImageView instances.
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

      // Reaching here means all eighteen lookups returned views; the root is cast again for the
      // rootView field and is the same object passed as container.
      return new ViewholderAlbumCellBinding((CardViewSelectorLayout) rootView, albumCount,
          albumIcon, audioCount, audioIcon, container, countContainer, documentCount, documentIcon,
          emptyIcon, imageView, photoCount, photoIcon, privacyContainer, privacyIcon, privacyText,
          selectIcon, titleText, videoCount, videoIcon);
    }
    // id still holds the value set just before the failed lookup, so the exception names that view
    // by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
