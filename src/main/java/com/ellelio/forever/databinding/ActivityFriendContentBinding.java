/*
 * Binds the views of the friend-content layout, whose root is a ForeverSwipeRefreshLayout, to
 * typed fields. The inflate overloads create the tree and hand it to bind, which looks up the
 * footer, recycler view, inner constraint layout and toolbar in that order. The footer is wrapped
 * in its own ViewFilterFooterBinding, built from the found view, and the swipe container is the
 * root itself instead of a looked-up child. A missing required view makes bind throw, naming the
 * id.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;

public final class ActivityFriendContentBinding implements ViewBinding {
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  /**
   * Holds a nested binding instead of a plain view, so the footer's own children are reached
   * through this object.
   */
  @NonNull
  public final ViewFilterFooterBinding footerLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFriendContentBinding(@NonNull ForeverSwipeRefreshLayout rootView,
      @NonNull ViewFilterFooterBinding footerLayout, @NonNull RecyclerView recyclerview,
      @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull ForeverSwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.recyclerview = recyclerview;
    this.rootConstraintLayout = rootConstraintLayout;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ForeverSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is done separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_friend_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footer_layout;
      View footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as the footer is found, before the later lookups
      // run, so it is built even when a later view turns out to be missing and bind throws.
      ViewFilterFooterBinding binding_footerLayout = ViewFilterFooterBinding.bind(footerLayout);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.root_constraint_layout;
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      // The root view itself is the swipe container.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the value getRoot returns and once as
      // swipeContainer, so both fields refer to one view.
      return new ActivityFriendContentBinding((ForeverSwipeRefreshLayout) rootView,
          binding_footerLayout, recyclerview, rootConstraintLayout, swipeContainer, toolbar);
    }
    // id still holds the id whose lookup failed; for example, a missing toolbar gives a message
    // ending in the resource name for toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
