/*
 * Gives typed access to the views of the fragment_device_image_browser layout, which has a
 * RelativeLayout root. inflate builds the tree, and bind looks up six required children by id: a
 * LinearLayout, two ProgressBars, a RecyclerView, an ImageView and a Toolbar. If any of them is
 * absent, bind throws an exception naming the id that was not found, so a returned binding never
 * carries a null view. The root is available from getRoot.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;

public final class FragmentDeviceImageBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ownerMessageContainer;

  /**
   * Both this field and progressSpinner are ProgressBars. They differ only in the id they were
   * found by: R.id.progress for this one, R.id.progress_spinner for the other.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView removeOwnerMessageImage;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDeviceImageBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ownerMessageContainer, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressSpinner, @NonNull RecyclerView recyclerview,
      @NonNull ImageView removeOwnerMessageImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ownerMessageContainer = ownerMessageContainer;
    this.progress = progress;
    this.progressSpinner = progressSpinner;
    this.recyclerview = recyclerview;
    this.removeOwnerMessageImage = removeOwnerMessageImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceImageBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no container, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params, while false keeps the result as the layout root rather than
    // the parent, so bind gets the RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_device_image_browser, parent, false);
    // parent has to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceImageBrowserBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // Children are checked in this order. Only the first missing one is reported, even if later
      // ones are missing too.
      id = R.id.owner_message_container;
      LinearLayout ownerMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerMessageContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.remove_owner_message_image;
      ImageView removeOwnerMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (removeOwnerMessageImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and throws ClassCastException otherwise.
      return new FragmentDeviceImageBrowserBinding((RelativeLayout) rootView, ownerMessageContainer,
          progress, progressSpinner, recyclerview, removeOwnerMessageImage, toolbar);
    }
    // id is the lookup that failed. For example, with no toolbar in the layout it stays
    // R.id.toolbar, and getResourceName gives the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
