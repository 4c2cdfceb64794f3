/*
 * Binds the view_album_meta_header layout to typed fields: a ConstraintLayout root with image
 * views, many text views for album details, counts and sharing, a Barrier and three LinearLayout
 * containers. inflate creates the layout and hands it to bind. bind checks twenty-one child ids in
 * a fixed order and casts the root for rootContainer between photo_count and share_setting. It
 * builds the holder only after every lookup succeeded. The first missing id ends binding with a
 * NullPointerException naming it, so callers never receive an instance with a null field.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewAlbumMetaHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as rootContainer; both refer to the inflated layout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumCoverImage;

  @NonNull
  public final LinearLayout albumInfoContainer;

  @NonNull
  public final CustomTypefaceTextView audioCount;

  /**
   * A ConstraintLayout helper found by id like the text views. Its presence is required, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final CustomTypefaceTextView collaborationManage;

  @NonNull
  public final CustomTypefaceTextView date;

  @NonNull
  public final CustomTypefaceTextView description;

  @NonNull
  public final CustomTypefaceTextView documentCount;

  @NonNull
  public final CustomTypefaceTextView editAlbumText;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final CustomTypefaceTextView emptyIcon;

  @NonNull
  public final CustomTypefaceTextView manageShareText;

  @NonNull
  public final CustomTypefaceTextView newFileCountText;

  @NonNull
  public final CustomTypefaceTextView ownerNameTextNewFiles;

  @NonNull
  public final CustomTypefaceTextView photoCount;

  /**
   * Not a child: bind stores the root ConstraintLayout here, so rootContainer and getRoot() are
   * one object.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final CustomTypefaceTextView shareSetting;

  @NonNull
  public final CustomTypefaceTextView shareSettingManage;

  /**
   * One of three LinearLayout fields; all three are found by id, and none of them is the root.
   */
  @NonNull
  public final LinearLayout shareSettingsContainer;

  @NonNull
  public final CustomTypefaceTextView title;

  @NonNull
  public final CustomTypefaceTextView videoCount;

  @NonNull
  public final LinearLayout viewAlbumContainer;

  private ViewAlbumMetaHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumCoverImage, @NonNull LinearLayout albumInfoContainer,
      @NonNull CustomTypefaceTextView audioCount, @NonNull Barrier barrier4,
      @NonNull CustomTypefaceTextView collaborationManage, @NonNull CustomTypefaceTextView date,
      @NonNull CustomTypefaceTextView description, @NonNull CustomTypefaceTextView documentCount,
      @NonNull CustomTypefaceTextView editAlbumText, @NonNull ImageView editImage,
      @NonNull CustomTypefaceTextView emptyIcon,
      @NonNull CustomTypefaceTextView manageShareText,
      @NonNull CustomTypefaceTextView newFileCountText,
      @NonNull CustomTypefaceTextView ownerNameTextNewFiles,
      @NonNull CustomTypefaceTextView photoCount, @NonNull ConstraintLayout rootContainer,
      @NonNull CustomTypefaceTextView shareSetting,
      @NonNull CustomTypefaceTextView shareSettingManage,
      @NonNull LinearLayout shareSettingsContainer, @NonNull CustomTypefaceTextView title,
      @NonNull CustomTypefaceTextView videoCount, @NonNull LinearLayout viewAlbumContainer) {
    this.rootView = rootView;
    this.albumCoverImage = albumCoverImage;
    this.albumInfoContainer = albumInfoContainer;
    this.audioCount = audioCount;
    this.barrier4 = barrier4;
    this.collaborationManage = collaborationManage;
    this.date = date;
    this.description = description;
    this.documentCount = documentCount;
    this.editAlbumText = editAlbumText;
    this.editImage = editImage;
    this.emptyIcon = emptyIcon;
    this.manageShareText = manageShareText;
    this.newFileCountText = newFileCountText;
    this.ownerNameTextNewFiles = ownerNameTextNewFiles;
    this.photoCount = photoCount;
    this.rootContainer = rootContainer;
    this.shareSetting = shareSetting;
    this.shareSettingManage = shareSettingManage;
    this.shareSettingsContainer = shareSettingsContainer;
    this.title = title;
    this.videoCount = videoCount;
    this.viewAlbumContainer = viewAlbumContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlbumMetaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlbumMetaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind needs to cast to
    // ConstraintLayout. parent serves only for layout params here and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_album_meta_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on views created elsewhere, such as a header already inflated inside a larger
   * layout, provided the view passed is a ConstraintLayout with all twenty-one ids among its
   * descendants.
   */
  @NonNull
  public static ViewAlbumMetaHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id pointing at the view that was
      // absent; the views found so far are discarded.
      id = R.id.album_cover_image;
      ImageView albumCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (albumCoverImage == null) {
        break missingId;
      }

      id = R.id.album_info_container;
      LinearLayout albumInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumInfoContainer == null) {
        break missingId;
      }

      id = R.id.audio_count;
      CustomTypefaceTextView audioCount = ViewBindings.findChildViewById(rootView, id);
      if (audioCount == null) {
        break missingId;
      }

      // barrier4 is checked like any other child; a missing one aborts binding before
      // collaboration_manage and the rest are searched.
      id = R.id.barrier4;
      Barrier barrier4 = ViewBindings.findChildViewById(rootView, id);
      if (barrier4 == null) {
        break missingId;
      }

      id = R.id.collaboration_manage;
      CustomTypefaceTextView collaborationManage = ViewBindings.findChildViewById(rootView, id);
      if (collaborationManage == null) {
        break missingId;
      }

      id = R.id.date;
      CustomTypefaceTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTypefaceTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.document_count;
      CustomTypefaceTextView documentCount = ViewBindings.findChildViewById(rootView, id);
      if (documentCount == null) {
        break missingId;
      }

      id = R.id.edit_album_text;
      CustomTypefaceTextView editAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (editAlbumText == null) {
        break missingId;
      }

      id = R.id.edit_image;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      CustomTypefaceTextView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.manage_share_text;
      CustomTypefaceTextView manageShareText = ViewBindings.findChildViewById(rootView, id);
      if (manageShareText == null) {
        break missingId;
      }

      id = R.id.new_file_count_text;
      CustomTypefaceTextView newFileCountText = ViewBindings.findChildViewById(rootView, id);
      if (newFileCountText == null) {
        break missingId;
      }

      id = R.id.owner_name_text_new_files;
      CustomTypefaceTextView ownerNameTextNewFiles = ViewBindings.findChildViewById(rootView, id);
      if (ownerNameTextNewFiles == null) {
        break missingId;
      }

      id = R.id.photo_count;
      CustomTypefaceTextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      // This cast comes after photo_count, so a wrong root type surfaces as ClassCastException
      // only once the first fifteen lookups succeeded; the final return casts the same view again.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.share_setting;
      CustomTypefaceTextView shareSetting = ViewBindings.findChildViewById(rootView, id);
      if (shareSetting == null) {
        break missingId;
      }

      id = R.id.share_setting_manage;
      CustomTypefaceTextView shareSettingManage = ViewBindings.findChildViewById(rootView, id);
      if (shareSettingManage == null) {
        break missingId;
      }

      id = R.id.share_settings_container;
      LinearLayout shareSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareSettingsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_count;
      CustomTypefaceTextView videoCount = ViewBindings.findChildViewById(rootView, id);
      if (videoCount == null) {
        break missingId;
      }

      // Last lookup: control falls through to the return only when view_album_container is also
      // found.
      id = R.id.view_album_container;
      LinearLayout viewAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which is alphabetical by field name with
      // rootContainer in its sorted slot. Swapping two of the same type, such as title and
      // videoCount, would still compile but bind the wrong views.
      return new ViewAlbumMetaHeaderBinding((ConstraintLayout) rootView, albumCoverImage,
          albumInfoContainer, audioCount, barrier4, collaborationManage, date, description,
          documentCount, editAlbumText, editImage, emptyIcon, manageShareText, newFileCountText,
          ownerNameTextNewFiles, photoCount, rootContainer, shareSetting, shareSettingManage,
          shareSettingsContainer, title, videoCount, viewAlbumContainer);
    }
    // Example: with every id present except share_setting_manage, sixteen lookups pass, id stays
    // R.id.share_setting_manage, and the thrown message ends with id/share_setting_manage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
