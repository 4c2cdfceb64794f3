/*
 * Holds typed references to the views of the edit-profile layout, whose root is a ScrollView.
 * Callers either inflate the layout through one of the two inflate overloads or pass an already
 * inflated root straight to bind. Both paths end in bind, which looks up eight child views by id
 * in a fixed order and hands them to the private constructor. The binding keeps no state beyond
 * these final references, so it is tied to the one view tree it was built from.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CircleImageView2;
import com.ellelio.base.widgets.CustomTypefaceEditText;
import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.base.widgets.UserAvatar;
import com.ellelio.forever.R;

public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * The layout root, stored as the same object that was passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTypefaceTextView bioEditLabel;

  @NonNull
  public final CustomTypefaceEditText bioEditText;

  @NonNull
  public final CircleImageView2 blueBadge;

  @NonNull
  public final CustomTypefaceTextView editLabel;

  @NonNull
  public final CustomTypefaceTextView nameEditLabel;

  @NonNull
  public final CustomTypefaceEditText nameEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final UserAvatar userAvatar;

  /**
   * Private so that instances come only from bind, which has already checked each of the eight
   * views for null.
   */
  private FragmentEditProfileBinding(@NonNull ScrollView rootView,
      @NonNull CustomTypefaceTextView bioEditLabel, @NonNull CustomTypefaceEditText bioEditText,
      @NonNull CircleImageView2 blueBadge, @NonNull CustomTypefaceTextView editLabel,
      @NonNull CustomTypefaceTextView nameEditLabel, @NonNull CustomTypefaceEditText nameEditText,
      @NonNull ProgressBar progressBar, @NonNull UserAvatar userAvatar) {
    this.rootView = rootView;
    this.bioEditLabel = bioEditLabel;
    this.bioEditText = bioEditText;
    this.blueBadge = blueBadge;
    this.editLabel = editLabel;
    this.nameEditLabel = nameEditLabel;
    this.nameEditText = nameEditText;
    this.progressBar = progressBar;
    this.userAvatar = userAvatar;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build layout parameters
    // from the parent without adding the view. It also makes inflate return the layout root itself
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding that view's id.
    // Control then skips the return and falls through to the throw below.
    missingId: {
      id = R.id.bio_edit_label;
      CustomTypefaceTextView bioEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (bioEditLabel == null) {
        break missingId;
      }

      id = R.id.bio_edit_text;
      CustomTypefaceEditText bioEditText = ViewBindings.findChildViewById(rootView, id);
      if (bioEditText == null) {
        break missingId;
      }

      id = R.id.blue_badge;
      CircleImageView2 blueBadge = ViewBindings.findChildViewById(rootView, id);
      if (blueBadge == null) {
        break missingId;
      }

      id = R.id.edit_label;
      CustomTypefaceTextView editLabel = ViewBindings.findChildViewById(rootView, id);
      if (editLabel == null) {
        break missingId;
      }

      id = R.id.name_edit_label;
      CustomTypefaceTextView nameEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameEditLabel == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      CustomTypefaceEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      UserAvatar userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a ScrollView, such
      // as the root of another layout.
      return new FragmentEditProfileBinding((ScrollView) rootView, bioEditLabel, bioEditText,
          blueBadge, editLabel, nameEditLabel, nameEditText, progressBar, userAvatar);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing user_avatar gives a message ending in id/user_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, because the lookups stop at the first failure and later
    // views are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
