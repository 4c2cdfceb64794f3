/*
 * Binds the view_album_edit_meta_header layout: a ConstraintLayout root holding the cover image,
 * editable title, date and description fields, and a privacy spinner with its label. inflate
 * builds the layout and passes it to bind. bind looks up six children by id and reuses the root
 * itself as rootContainer. Lookups stop at the first absent view, so a mismatch between the layout
 * and these fields shows up as a NullPointerException naming that id when binding runs, not later
 * on field access.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceEditText;
import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewAlbumEditMetaHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumCoverImage;

  @NonNull
  public final CustomTypefaceEditText date;

  @NonNull
  public final CustomTypefaceEditText description;

  @NonNull
  public final AppCompatSpinner privacySpinner;

  @NonNull
  public final CustomTypefaceTextView privacyText;

  /**
   * Same object as getRoot(): bind assigns the cast root here instead of searching for a child
   * with this id.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final CustomTypefaceEditText title;

  private ViewAlbumEditMetaHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumCoverImage, @NonNull CustomTypefaceEditText date,
      @NonNull CustomTypefaceEditText description, @NonNull AppCompatSpinner privacySpinner,
      @NonNull CustomTypefaceTextView privacyText, @NonNull ConstraintLayout rootContainer,
      @NonNull CustomTypefaceEditText title) {
    this.rootView = rootView;
    this.albumCoverImage = albumCoverImage;
    this.date = date;
    this.description = description;
    this.privacySpinner = privacySpinner;
    this.privacyText = privacyText;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlbumEditMetaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so layout params from a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlbumEditMetaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout root. If attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_album_edit_meta_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlbumEditMetaHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.album_cover_image;
      ImageView albumCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (albumCoverImage == null) {
        break missingId;
      }

      id = R.id.date;
      CustomTypefaceEditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTypefaceEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.privacy_spinner;
      AppCompatSpinner privacySpinner = ViewBindings.findChildViewById(rootView, id);
      if (privacySpinner == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      CustomTypefaceTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // The cast sits between the privacy_text and title lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only after the first five children were found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.title;
      CustomTypefaceEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewAlbumEditMetaHeaderBinding((ConstraintLayout) rootView, albumCoverImage, date,
          description, privacySpinner, privacyText, rootContainer, title);
    }
    // Reachable only through a break; for example, a layout lacking title leaves id at R.id.title,
    // and the message ends with id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
