/*
 * Binds the friends-list layout, whose root is a ForeverSwipeRefreshLayout holding an
 * EmptyCoachmarkView and a RecyclerView. inflate builds the layout and defers to bind, which looks
 * up the two children by id. bind reuses the root itself as swipeContainer, so only the two child
 * lookups can fail with the missing-view exception.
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

public final class FragmentFriendsListBinding implements ViewBinding {
  /**
   * Same object as swipeContainer, since bind sets both from the one view it receives.
   */
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  @NonNull
  public final EmptyCoachmarkView empty;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  private FragmentFriendsListBinding(@NonNull ForeverSwipeRefreshLayout rootView,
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
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent;
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_friends_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Uses the framework's android.R.id namespace, not the app's R. The layout must therefore
      // give the view that platform id, and a missing view is reported under the android package.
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

      // No lookup is needed because the swipe container is the root itself. This cast throws
      // ClassCastException for any other root type, rather than the missing-view exception.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      return new FragmentFriendsListBinding((ForeverSwipeRefreshLayout) rootView, empty,
          recyclerview, swipeContainer);
    }
    // Reached only after one of the two lookups above has failed, with id naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
