/*
 * Binds an activity_today_view_all hierarchy to its list, swipe-to-refresh container and toolbar.
 * This layout binds no empty-state view. inflate creates the views and hands the root to bind,
 * which checks each id in order and throws on the first one absent. A returned binding therefore
 * always has all three fields set.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;

/**
 * The views of activity_today_view_all that its screen uses, found by id at or beneath the root.
 */
public final class ActivityTodayViewAllBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, once each lookup has returned a view.
   */
  private ActivityTodayViewAllBinding(@NonNull View rootView, @NonNull RecyclerView recyclerview,
      @NonNull ForeverSwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodayViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodayViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent contributes layout parameters only. The caller's flag then
    // decides whether the root is added to it.
    View root = inflater.inflate(R.layout.activity_today_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodayViewAllBinding bind(@NonNull View rootView) {
    // The label lets any failed lookup jump to one shared error path. id is reassigned before each
    // search, so the thrown message names exactly the view missing. For example, a missing
    // recyclerview fails at once without searching the other two.
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      ForeverSwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTodayViewAllBinding(rootView, recyclerview, swipeContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
