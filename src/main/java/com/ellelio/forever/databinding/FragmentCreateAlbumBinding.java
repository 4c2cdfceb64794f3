/*
 * Gives typed access to the views of the fragment_create_album layout, which has a ScrollView
 * root. inflate builds the tree, and bind resolves eleven named children: an ImageView, four
 * CustomTypefaceEditTexts, two CustomTypefaceTextViews, a ProgressBar, an AppCompatSpinner, a
 * SwitchMaterial and a ConstraintLayout. bind fetches them one after another in a fixed order, so
 * a layout missing several of them reports only the earliest in that order. The resolved views go
 * to a private constructor, and callers read them from public final fields.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceEditText;
import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentCreateAlbumBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView albumCoverImage;

  @NonNull
  public final CustomTypefaceEditText date;

  @NonNull
  public final CustomTypefaceEditText description;

  @NonNull
  public final CustomTypefaceEditText endDate;

  @NonNull
  public final CustomTypefaceTextView endDateText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatSpinner privacySpinner;

  @NonNull
  public final CustomTypefaceTextView privacyText;

  @NonNull
  public final SwitchMaterial rangeSwitch;

  /**
   * This is a child of the ScrollView root, found by R.id.root_container. It is not the root
   * itself, which is kept in rootView and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final CustomTypefaceEditText title;

  private FragmentCreateAlbumBinding(@NonNull ScrollView rootView,
      @NonNull ImageView albumCoverImage, @NonNull CustomTypefaceEditText date,
      @NonNull CustomTypefaceEditText description, @NonNull CustomTypefaceEditText endDate,
      @NonNull CustomTypefaceTextView endDateText, @NonNull ProgressBar loading,
      @NonNull AppCompatSpinner privacySpinner, @NonNull CustomTypefaceTextView privacyText,
      @NonNull SwitchMaterial rangeSwitch, @NonNull ConstraintLayout rootContainer,
      @NonNull CustomTypefaceEditText title) {
    this.rootView = rootView;
    this.albumCoverImage = albumCoverImage;
    this.date = date;
    this.description = description;
    this.endDate = endDate;
    this.endDateText = endDateText;
    this.loading = loading;
    this.privacySpinner = privacySpinner;
    this.privacyText = privacyText;
    this.rangeSwitch = rangeSwitch;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a container, so no parent layout params are applied to the ScrollView
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but false keeps the return value as the ScrollView root
    // instead of parent, so bind searches the new tree.
    View root = inflater.inflate(R.layout.fragment_create_album, parent, false);
    // A true flag needs a non-null parent for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAlbumBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id the exception reports. For example, if both
      // date and title were absent, the error would name date, because it is checked first.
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

      id = R.id.end_date;
      CustomTypefaceEditText endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_date_text;
      CustomTypefaceTextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      id = R.id.range_switch;
      SwitchMaterial rangeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rangeSwitch == null) {
        break missingId;
      }

      // This lookup covers only the inner container. The outer ScrollView is taken from rootView
      // directly.
      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTypefaceEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // At this point every lookup has returned non-null. The cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new FragmentCreateAlbumBinding((ScrollView) rootView, albumCoverImage, date,
          description, endDate, endDateText, loading, privacySpinner, privacyText, rangeSwitch,
          rootContainer, title);
    }
    // id holds the id of the lookup that stopped the block. For example, a missing privacy_spinner
    // leaves R.id.privacy_spinner here, and getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
