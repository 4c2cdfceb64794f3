/*
 * Binds the fragment_tags_list layout, a ForeverSwipeRefreshLayout root with an empty-state view
 * and a RecyclerView under it. bind looks these up in order, the empty view first and then the
 * list. It throws a NullPointerException naming the first id not found. The inflate overloads
 * inflate the layout and route through bind. The root is returned both from getRoot and as
 * swipeContainer.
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

public final class FragmentTagsListBinding implements ViewBinding {
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  @NonNull
  public final EmptyCoachmarkView empty;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  private FragmentTagsListBinding(@NonNull ForeverSwipeRefreshLayout rootView,
      @Nullable EmptyCoachmarkView empty, @NonNull RecyclerView recyclerview,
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
  public static FragmentTagsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params to the root;
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_tags_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // android.R.id.empty is the platform's id, not the app's R.id, so the layout must give this
      // view that exact id for the lookup to succeed.
      id = android.R.id.empty;
      EmptyCoachmarkView empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      // bind() fails here if empty is absent, so a returned binding always has it.
      if (empty == null) {
        break missingId;
      }

      // Overwriting id before each lookup keeps it pointing at the view being searched for, so the
      // message after a break names the right one.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      // The root doubles as swipeContainer; a root of another type throws ClassCastException on
      // this cast.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      return new FragmentTagsListBinding((ForeverSwipeRefreshLayout) rootView, empty, recyclerview,
          swipeContainer);
    }
    // getResourceName turns the int id into a readable name of the form package:id/name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
