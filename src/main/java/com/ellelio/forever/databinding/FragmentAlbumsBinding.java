/*
 * Gives typed access to the views of the fragment_albums layout. inflate creates the tree, and
 * bind then fetches an EmptyCoachmarkView and a RecyclerView by id. The root
 * ForeverSwipeRefreshLayout is returned by getRoot and is also exposed as swipeContainer. A
 * missing child makes bind throw instead of returning a binding with null fields.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.EmptyCoachmarkView;
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;

public final class FragmentAlbumsBinding implements ViewBinding {
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  @NonNull
  public final EmptyCoachmarkView empty;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * This refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  private FragmentAlbumsBinding(@NonNull ForeverSwipeRefreshLayout rootView,
      @NonNull EmptyCoachmarkView empty, @NonNull RecyclerView recyclerview,
      @NonNull ForeverSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.recyclerview = recyclerview;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ForeverSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent, which bind needs. parent
    // is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_albums, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // The empty-state view uses the platform id android.R.id.empty.
      id = android.R.id.empty;
      EmptyCoachmarkView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // A root that is not a ForeverSwipeRefreshLayout throws ClassCastException here.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      return new FragmentAlbumsBinding((ForeverSwipeRefreshLayout) rootView, empty, recyclerview,
          swipeContainer);
    }
    // id holds whichever lookup failed. For example, if the empty view is absent, it is
    // android.R.id.empty and the message names that framework resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
