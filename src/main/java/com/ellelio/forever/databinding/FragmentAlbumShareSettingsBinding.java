/*
 * Gives typed access to the views of the fragment_album_share_settings layout. inflate creates the
 * view tree and hands its root to bind. bind finds a SwitchCompat, a ProgressBar and two
 * CustomTypefaceTextViews by id and requires the root to be a ConstraintLayout. The lookups run in
 * a fixed order, and the first view that is missing ends the binding with an exception that names
 * its id. On success, each view is reachable through a public final field and the root through
 * getRoot.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class FragmentAlbumShareSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat collaborativeSwitch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTypefaceTextView uploadDescription;

  @NonNull
  public final CustomTypefaceTextView uploadTitle;

  private FragmentAlbumShareSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat collaborativeSwitch, @NonNull ProgressBar progressBar,
      @NonNull CustomTypefaceTextView uploadDescription,
      @NonNull CustomTypefaceTextView uploadTitle) {
    this.rootView = rootView;
    this.collaborativeSwitch = collaborativeSwitch;
    this.progressBar = progressBar;
    this.uploadDescription = uploadDescription;
    this.uploadTitle = uploadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumShareSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, so it gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumShareSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent, so bind looks
    // inside the right tree. parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_album_share_settings, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumShareSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // Lookups run in declaration order. When several views are absent, only the first one,
      // starting from this switch, is reported.
      id = R.id.collaborative_switch;
      SwitchCompat collaborativeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (collaborativeSwitch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upload_description;
      CustomTypefaceTextView uploadDescription = ViewBindings.findChildViewById(rootView, id);
      if (uploadDescription == null) {
        break missingId;
      }

      id = R.id.upload_title;
      CustomTypefaceTextView uploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is any type other than
      // ConstraintLayout.
      return new FragmentAlbumShareSettingsBinding((ConstraintLayout) rootView, collaborativeSwitch,
          progressBar, uploadDescription, uploadTitle);
    }
    // id keeps the value of the failed step. For example, a missing upload_title leaves
    // R.id.upload_title here, and getResourceName expands it to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
