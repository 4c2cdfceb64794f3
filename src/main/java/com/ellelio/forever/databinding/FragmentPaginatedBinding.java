/*
 * Wraps the view tree of the fragment_paginated layout so callers reach its swipe-refresh root,
 * its list, the list's container and its empty-state view through typed fields instead of id
 * lookups. Both inflate overloads build the tree from the layout and hand it to bind. bind looks
 * up each child in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. The swipeContainer field and the root are the same
 * object, so there is one refresh layout, not two.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.EmptyCoachmarkView;
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;

public final class FragmentPaginatedBinding implements ViewBinding {
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  /**
   * Declared nullable, but bind returns a binding only after finding this view, so a binding from
   * bind always holds it.
   */
  @Nullable
  public final EmptyCoachmarkView empty;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout recyclerviewContainer;

  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  private FragmentPaginatedBinding(@NonNull ForeverSwipeRefreshLayout rootView,
      @Nullable EmptyCoachmarkView empty, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout recyclerviewContainer,
      @NonNull ForeverSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.recyclerview = recyclerview;
    this.recyclerviewContainer = recyclerviewContainer;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ForeverSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaginatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaginatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while asking not to attach lets the inflater apply the parent's layout params
    // to the root. Attaching happens only on the next line, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paginated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaginatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that was not found.
      // For example, if recyclerview is missing, id still holds R.id.recyclerview when the block
      // exits.
      id = android.R.id.empty;
      EmptyCoachmarkView empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview_container;
      RelativeLayout recyclerviewContainer = ViewBindings.findChildViewById(rootView,
          R.id.recyclerview_container);
      if (recyclerviewContainer == null) {
        break missingId;
      }

      // The root itself serves as swipeContainer. This cast throws ClassCastException if rootView
      // is not a ForeverSwipeRefreshLayout.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      return new FragmentPaginatedBinding((ForeverSwipeRefreshLayout) rootView, empty, recyclerview,
          recyclerviewContainer, swipeContainer);
    }
    // Reached only by a break; the missing id's full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
