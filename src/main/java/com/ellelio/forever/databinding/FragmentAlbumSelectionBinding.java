/*
 * Gives typed access to the views of the fragment_album_selection layout. inflate builds the view
 * tree and passes its root to bind, which looks up each required child by id and stops at the
 * first one it cannot find. The root is a ForeverSwipeRefreshLayout that is also exposed as
 * swipeContainer, and it holds an EmptyCoachmarkView, a ProgressBar and a RecyclerView. After bind
 * succeeds, callers read these views from the public final fields.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.EmptyCoachmarkView;
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;

public final class FragmentAlbumSelectionBinding implements ViewBinding {
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  @NonNull
  public final EmptyCoachmarkView empty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  private FragmentAlbumSelectionBinding(@NonNull ForeverSwipeRefreshLayout rootView,
      @NonNull EmptyCoachmarkView empty, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerview, @NonNull ForeverSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ForeverSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's XML
    // layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Passing false makes inflate
    // return the layout root rather than the parent, so bind gets the view it expects. Attaching
    // is then done by hand.
    View root = inflater.inflate(R.layout.fragment_album_selection, parent, false);
    // A caller that passes true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumSelectionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // This is the platform id android.R.id.empty, not an id from this app's R class.
      id = android.R.id.empty;
      EmptyCoachmarkView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // If the layout root is not a ForeverSwipeRefreshLayout, this cast throws
      // ClassCastException.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      return new FragmentAlbumSelectionBinding((ForeverSwipeRefreshLayout) rootView, empty,
          progressBar, recyclerview, swipeContainer);
    }
    // id still holds the lookup that failed. For example, if the RecyclerView is absent, id is
    // R.id.recyclerview, and getResourceName turns it into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
