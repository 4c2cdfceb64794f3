/*
 * Binds the image-viewer layout, a RelativeLayout root holding a ZoomageView, a FrameLayout, a
 * ProgressBar, a SyncStatusImageView and an FAIcon. inflate builds the layout and passes its root
 * to bind. bind looks up five children by id and reuses the root for the public root field, so the
 * same RelativeLayout is exposed through both getRoot() and root.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.FAIcon;
import com.ellelio.forever.ui.widgets.SyncStatusImageView;
import com.jsibbold.zoomage.ZoomageView;

public final class FragmentImageViewerBinding implements ViewBinding {
  /**
   * Same object as the public root field, since bind passes the one root view to both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZoomageView artwork;

  @NonNull
  public final FrameLayout imageFrameLayout;

  @NonNull
  public final ProgressBar imageViewerProgressbar;

  /**
   * Not looked up by id; bind fills it with the root view itself, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SyncStatusImageView statusImage;

  @NonNull
  public final FAIcon videoIcon;

  private FragmentImageViewerBinding(@NonNull RelativeLayout rootView, @NonNull ZoomageView artwork,
      @NonNull FrameLayout imageFrameLayout, @NonNull ProgressBar imageViewerProgressbar,
      @NonNull RelativeLayout root, @NonNull SyncStatusImageView statusImage,
      @NonNull FAIcon videoIcon) {
    this.rootView = rootView;
    this.artwork = artwork;
    this.imageFrameLayout = imageFrameLayout;
    this.imageViewerProgressbar = imageViewerProgressbar;
    this.root = root;
    this.statusImage = statusImage;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind, not the parent.
    View root = inflater.inflate(R.layout.fragment_image_viewer, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageViewerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.artwork;
      // ZoomageView comes from the zoomage library. The unchecked cast in the lookup throws
      // ClassCastException if the layout declares a different view type at this id.
      ZoomageView artwork = ViewBindings.findChildViewById(rootView, id);
      if (artwork == null) {
        break missingId;
      }

      id = R.id.image_frame_layout;
      FrameLayout imageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageFrameLayout == null) {
        break missingId;
      }

      id = R.id.image_viewer_progressbar;
      ProgressBar imageViewerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewerProgressbar == null) {
        break missingId;
      }

      // The root is cast here, between lookups, without changing id. A root of the wrong type
      // throws ClassCastException, not the missing-view exception, even if later lookups would
      // also fail.
      RelativeLayout root_ = (RelativeLayout) rootView;

      id = R.id.status_image;
      SyncStatusImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.video_icon;
      FAIcon videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // root_ and the first argument are the same object, passed twice so that both rootView and
      // root hold it.
      return new FragmentImageViewerBinding((RelativeLayout) rootView, artwork, imageFrameLayout,
          imageViewerProgressbar, root_, statusImage, videoIcon);
    }
    // Reached only when one of the five id lookups failed; the root cast never leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
