/*
 * Binds one activity_tag_selection hierarchy to four typed fields: coachmark, list,
 * swipe-to-refresh container and toolbar. inflate creates the hierarchy, optionally attaches it,
 * then calls bind. bind searches the tree at or under the root for each id. The first id not found
 * aborts binding with an exception naming that id, so a returned binding always has all four
 * views.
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
import com.ellelio.forever.ui.widgets.EmptyCoachmarkView;
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;

/**
 * The views of activity_tag_selection that its screen uses, found by id at or beneath the root.
 */
public final class ActivityTagSelectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EmptyCoachmarkView empty;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private constructor; bind calls it only after all four lookups returned non-null views.
   */
  private ActivityTagSelectionBinding(@NonNull View rootView, @NonNull EmptyCoachmarkView empty,
      @NonNull RecyclerView recyclerview, @NonNull ForeverSwipeRefreshLayout swipeContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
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
  public static ActivityTagSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent without attaching lets the parent's layout parameters apply to
   * the root. addView runs only when attachToParent is true.
   */
  @NonNull
  public static ActivityTagSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tag_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagSelectionBinding bind(@NonNull View rootView) {
    // Each step stores its id before calling findViewById, so the resource name after the block
    // matches the failed lookup. For example, a layout with no toolbar passes three checks, then
    // throws naming the toolbar id.
    int id;
    missingId: {
      id = R.id.empty;
      EmptyCoachmarkView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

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

      return new ActivityTagSelectionBinding(rootView, empty, recyclerview, swipeContainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
