/*
 * Binds the image-metadata layout, a RelativeLayout root whose children include a nested
 * ScrollView, several EditText subclasses, a Material ChipGroup, two UserAvatar views, a
 * ProgressBar and several LinearLayout and ConstraintLayout containers. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up twenty-eight child views by id in a
 * fixed order and passes them, with the root, to the private constructor. If a lookup fails, bind
 * stops at that view and throws with its resource name; otherwise every field is non-null.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceEditText;
import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.base.widgets.UserAvatar;
import com.ellelio.forever.R;
import com.google.android.material.chip.ChipGroup;

public final class FragmentImageMetadataBinding implements ViewBinding {
  /**
   * The layout root, a RelativeLayout. It is a different view from scrollView, which is a child
   * found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTypefaceTextView addressTextView;

  /**
   * Typed as a CustomTypefaceTextView rather than a Button, so only text-view methods are
   * available on it.
   */
  @NonNull
  public final CustomTypefaceTextView albumAddButton;

  @NonNull
  public final LinearLayout albumContainer;

  @NonNull
  public final CustomTypefaceTextView albumLabel;

  /**
   * A ConstraintLayout, unlike the LinearLayout used for albumContainer.
   */
  @NonNull
  public final ConstraintLayout albumLabelContainer;

  /**
   * One of two UserAvatar fields; uploadedByAvatar is the other, bound to a separate id.
   */
  @NonNull
  public final UserAvatar avatar;

  /**
   * Despite the TextView suffix, this is declared and looked up as a CustomTypefaceEditText, so it
   * is an editable field.
   */
  @NonNull
  public final CustomTypefaceEditText dateTakenTextView;

  /**
   * Unlike dateTakenTextView, this is a plain CustomTypefaceTextView and is not editable.
   */
  @NonNull
  public final CustomTypefaceTextView dateUploadedTextView;

  @NonNull
  public final CustomTypefaceEditText descriptionEditText;

  @NonNull
  public final CustomTypefaceTextView durationLabel;

  @NonNull
  public final CustomTypefaceTextView durationText;

  @NonNull
  public final CustomTypefaceEditText filenameEditText;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final LinearLayout mapContainer;

  @NonNull
  public final CustomTypefaceTextView optimizeText;

  @NonNull
  public final LinearLayout ownedByContainer;

  @NonNull
  public final CustomTypefaceTextView ownerTextView;

  /**
   * Bound to the same R.id.progressBar constant that FragmentEditProfileBinding looks up. Each
   * binding resolves it only within its own inflated tree.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * A child ScrollView inside the RelativeLayout root, not the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomTypefaceTextView sizeTextView;

  @NonNull
  public final CustomTypefaceTextView tagLabel;

  /**
   * A Material ChipGroup; the all-lowercase name matches its id, tagcontainer.
   */
  @NonNull
  public final ChipGroup tagcontainer;

  @NonNull
  public final CustomTypefaceTextView tagsEditButton;

  @NonNull
  public final ConstraintLayout tagsLabelContainer;

  @NonNull
  public final UserAvatar uploadedByAvatar;

  @NonNull
  public final LinearLayout uploadedByContainer;

  @NonNull
  public final CustomTypefaceTextView uploadedByTextView;

  @NonNull
  public final CustomTypefaceTextView uploadedByTitle;

  /**
   * Many parameters share a type, so swapping two arguments here or in bind would still compile
   * but would wire the wrong views to the fields.
   */
  private FragmentImageMetadataBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceTextView addressTextView,
      @NonNull CustomTypefaceTextView albumAddButton, @NonNull LinearLayout albumContainer,
      @NonNull CustomTypefaceTextView albumLabel,
      @NonNull ConstraintLayout albumLabelContainer, @NonNull UserAvatar avatar,
      @NonNull CustomTypefaceEditText dateTakenTextView,
      @NonNull CustomTypefaceTextView dateUploadedTextView,
      @NonNull CustomTypefaceEditText descriptionEditText,
      @NonNull CustomTypefaceTextView durationLabel,
      @NonNull CustomTypefaceTextView durationText,
      @NonNull CustomTypefaceEditText filenameEditText,
      @NonNull LinearLayout locationContainer, @NonNull LinearLayout mapContainer,
      @NonNull CustomTypefaceTextView optimizeText,
      @NonNull LinearLayout ownedByContainer, @NonNull CustomTypefaceTextView ownerTextView,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull CustomTypefaceTextView sizeTextView, @NonNull CustomTypefaceTextView tagLabel,
      @NonNull ChipGroup tagcontainer, @NonNull CustomTypefaceTextView tagsEditButton,
      @NonNull ConstraintLayout tagsLabelContainer, @NonNull UserAvatar uploadedByAvatar,
      @NonNull LinearLayout uploadedByContainer,
      @NonNull CustomTypefaceTextView uploadedByTextView,
      @NonNull CustomTypefaceTextView uploadedByTitle) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.albumAddButton = albumAddButton;
    this.albumContainer = albumContainer;
    this.albumLabel = albumLabel;
    this.albumLabelContainer = albumLabelContainer;
    this.avatar = avatar;
    this.dateTakenTextView = dateTakenTextView;
    this.dateUploadedTextView = dateUploadedTextView;
    this.descriptionEditText = descriptionEditText;
    this.durationLabel = durationLabel;
    this.durationText = durationText;
    this.filenameEditText = filenameEditText;
    this.locationContainer = locationContainer;
    this.mapContainer = mapContainer;
    this.optimizeText = optimizeText;
    this.ownedByContainer = ownedByContainer;
    this.ownerTextView = ownerTextView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.sizeTextView = sizeTextView;
    this.tagLabel = tagLabel;
    this.tagcontainer = tagcontainer;
    this.tagsEditButton = tagsEditButton;
    this.tagsLabelContainer = tagsLabelContainer;
    this.uploadedByAvatar = uploadedByAvatar;
    this.uploadedByContainer = uploadedByContainer;
    this.uploadedByTextView = uploadedByTextView;
    this.uploadedByTitle = uploadedByTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_image_metadata, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageMetadataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and leaving id set to
    // that view's id for the throw below.
    missingId: {
      id = R.id.address_textView;
      CustomTypefaceTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      // This id must hold a CustomTypefaceTextView. The generic lookup is unchecked, so a
      // different view type at this id would throw ClassCastException on assignment instead of
      // breaking out.
      id = R.id.album_add_button;
      CustomTypefaceTextView albumAddButton = ViewBindings.findChildViewById(rootView, id);
      if (albumAddButton == null) {
        break missingId;
      }

      id = R.id.album_container;
      LinearLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      id = R.id.album_label;
      CustomTypefaceTextView albumLabel = ViewBindings.findChildViewById(rootView, id);
      if (albumLabel == null) {
        break missingId;
      }

      id = R.id.album_label_container;
      // A view with this id must exist under the root and be a ConstraintLayout, or bind fails.
      ConstraintLayout albumLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumLabelContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The layout must declare an EditText subclass at date_taken_textView, matching the field's
      // CustomTypefaceEditText type.
      id = R.id.date_taken_textView;
      CustomTypefaceEditText dateTakenTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTakenTextView == null) {
        break missingId;
      }

      id = R.id.date_uploaded_textView;
      CustomTypefaceTextView dateUploadedTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateUploadedTextView == null) {
        break missingId;
      }

      // The first of three editable fields; filename_editText and date_taken_textView are the
      // other two.
      id = R.id.description_editText;
      CustomTypefaceEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.duration_label;
      CustomTypefaceTextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.duration_text;
      CustomTypefaceTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.filename_editText;
      CustomTypefaceEditText filenameEditText = ViewBindings.findChildViewById(rootView, id);
      if (filenameEditText == null) {
        break missingId;
      }

      id = R.id.location_container;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.map_container;
      LinearLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.optimize_text;
      CustomTypefaceTextView optimizeText = ViewBindings.findChildViewById(rootView, id);
      if (optimizeText == null) {
        break missingId;
      }

      id = R.id.owned_by_container;
      LinearLayout ownedByContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownedByContainer == null) {
        break missingId;
      }

      id = R.id.owner_textView;
      CustomTypefaceTextView ownerTextView = ViewBindings.findChildViewById(rootView, id);
      if (ownerTextView == null) {
        break missingId;
      }

      // A missing progressBar here is reported by name, as with every other lookup in this block.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Finds the nested ScrollView, which must be a descendant, since the root itself is the
      // RelativeLayout.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.size_textView;
      CustomTypefaceTextView sizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextView == null) {
        break missingId;
      }

      id = R.id.tag_label;
      CustomTypefaceTextView tagLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagLabel == null) {
        break missingId;
      }

      id = R.id.tagcontainer;
      // The lookup requires a ChipGroup at this id, because the variable's type forces that cast.
      ChipGroup tagcontainer = ViewBindings.findChildViewById(rootView, id);
      if (tagcontainer == null) {
        break missingId;
      }

      id = R.id.tags_edit_button;
      CustomTypefaceTextView tagsEditButton = ViewBindings.findChildViewById(rootView, id);
      if (tagsEditButton == null) {
        break missingId;
      }

      id = R.id.tags_label_container;
      ConstraintLayout tagsLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsLabelContainer == null) {
        break missingId;
      }

      id = R.id.uploaded_by_avatar;
      // The second UserAvatar lookup, using an id distinct from R.id.avatar above.
      UserAvatar uploadedByAvatar = ViewBindings.findChildViewById(rootView, id);
      if (uploadedByAvatar == null) {
        break missingId;
      }

      id = R.id.uploaded_by_container;
      LinearLayout uploadedByContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadedByContainer == null) {
        break missingId;
      }

      id = R.id.uploaded_by_textView;
      CustomTypefaceTextView uploadedByTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadedByTextView == null) {
        break missingId;
      }

      id = R.id.uploaded_by_title;
      CustomTypefaceTextView uploadedByTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadedByTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. The argument order
      // must match the constructor's parameter order exactly.
      return new FragmentImageMetadataBinding((RelativeLayout) rootView, addressTextView,
          albumAddButton, albumContainer, albumLabel, albumLabelContainer, avatar,
          dateTakenTextView, dateUploadedTextView, descriptionEditText, durationLabel, durationText,
          filenameEditText, locationContainer, mapContainer, optimizeText, ownedByContainer,
          ownerTextView, progressBar, scrollView, sizeTextView, tagLabel, tagcontainer,
          tagsEditButton, tagsLabelContainer, uploadedByAvatar, uploadedByContainer,
          uploadedByTextView, uploadedByTitle);
    }
    // With twenty-eight checks in sequence, only the first missing view is named. A layout missing
    // several of these views reports them one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
