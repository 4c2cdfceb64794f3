/*
 * Binds the fragment_today layout, a ForeverSwipeRefreshLayout root holding one RecyclerView. Both
 * inflate overloads inflate the layout and then call bind. bind finds the list by
 * R.id.recycler_view and either returns the binding or throws a NullPointerException naming that
 * id. getRoot and swipeContainer give the same object.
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
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;

public final class FragmentTodayBinding implements ViewBinding {
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  /**
   * Looked up by R.id.recycler_view, a different id from the R.id.recyclerview used by the other
   * list bindings in this package.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  private FragmentTodayBinding(@NonNull ForeverSwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ForeverSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ForeverSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches the root when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTodayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is reused as swipeContainer, and this cast throws ClassCastException if it is not
      // a ForeverSwipeRefreshLayout.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      return new FragmentTodayBinding((ForeverSwipeRefreshLayout) rootView, recyclerView,
          swipeContainer);
    }
    // Reached only when the list lookup breaks out of the block, so id is R.id.recycler_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
