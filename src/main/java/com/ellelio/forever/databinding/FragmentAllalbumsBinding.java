/*
 * Gives typed access to the views of the fragment_allalbums layout. inflate creates the tree from
 * that resource, and bind resolves an EmptyCoachmarkView and a RecyclerView from it by id. The
 * root ForeverSwipeRefreshLayout is returned both by getRoot and as swipeContainer. If either
 * child is absent, bind throws, so no binding exists with null fields.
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

public final class FragmentAllalbumsBinding implements ViewBinding {
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  @NonNull
  public final EmptyCoachmarkView empty;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * This is the root view, cast in bind, rather than a child found by id.
   */
  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  private FragmentAllalbumsBinding(@NonNull ForeverSwipeRefreshLayout rootView,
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
  public static FragmentAllalbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllalbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. That is what bind must
    // receive, and the attach happens below.
    View root = inflater.inflate(R.layout.fragment_allalbums, parent, false);
    // Passing true requires a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllalbumsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // The lookup uses the framework id android.R.id.empty, so the layout must declare that id on
      // its empty view.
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

      // This cast throws ClassCastException if the root has another type.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      return new FragmentAllalbumsBinding((ForeverSwipeRefreshLayout) rootView, empty, recyclerview,
          swipeContainer);
    }
    // id names the step that failed. For example, if the RecyclerView is missing, it stays
    // R.id.recyclerview, and getResourceName gives its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
