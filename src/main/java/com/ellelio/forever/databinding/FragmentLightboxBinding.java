/*
 * Binds the fragment_lightbox layout, which holds a zoomable image, a progress bar, a video
 * PlayerView and an icon under a ConstraintLayout root, to typed fields. Every path goes through
 * bind, which finds the four children by id in order. bind throws a NullPointerException naming
 * the first missing child, then builds one immutable binding.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.FAIcon;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jsibbold.zoomage.ZoomageView;

public final class FragmentLightboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomageView artwork;

  @NonNull
  public final ProgressBar imageViewerProgressbar;

  @NonNull
  public final PlayerView playerView;

  /**
   * Same object as rootView; bind assigns the one cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FAIcon videoIcon;

  private FragmentLightboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomageView artwork, @NonNull ProgressBar imageViewerProgressbar,
      @NonNull PlayerView playerView, @NonNull ConstraintLayout root, @NonNull FAIcon videoIcon) {
    this.rootView = rootView;
    this.artwork = artwork;
    this.imageViewerProgressbar = imageViewerProgressbar;
    this.playerView = playerView;
    this.root = root;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, with no parent to resolve its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_lightbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLightboxBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is updated, so a break reports exactly the child that was absent.
    missingId: {
      id = R.id.artwork;
      ZoomageView artwork = ViewBindings.findChildViewById(rootView, id);
      if (artwork == null) {
        break missingId;
      }

      id = R.id.image_viewer_progressbar;
      ProgressBar imageViewerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewerProgressbar == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // This cast runs before the video_icon lookup, so a root of the wrong type throws
      // ClassCastException even when video_icon is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.video_icon;
      FAIcon videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      return new FragmentLightboxBinding((ConstraintLayout) rootView, artwork,
          imageViewerProgressbar, playerView, root, videoIcon);
    }
    // Only a break reaches this point; for a missing player_view, the message ends with
    // ":id/player_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
