/*
 * Holds typed references to five views of activity_album_content. inflate builds the layout and
 * passes its root to bind. bind looks each view up by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. getRoot then returns the view bind was
 * given.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The views of activity_album_content that its screen uses, found by id at or beneath the root.
 */
public final class ActivityAlbumContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityAlbumContentBinding(@NonNull View rootView, @NonNull AppBarLayout appbar,
      @NonNull ComposeView composeView, @NonNull RecyclerView recyclerview,
      @NonNull ForeverSwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.composeView = composeView;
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
  public static ActivityAlbumContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still gives root the parent's layout params; the
    // add, if asked for, is done by hand next.
    View root = inflater.inflate(R.layout.activity_album_content, parent, false);
    // attachToParent may be true only with a non-null parent, which is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumContentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was missing.
    int id;
    // A null from any lookup breaks out of this block, skipping the constructor and reaching the
    // throw; bind returns only when all five views are found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = rootView.findViewById(id);
      if (composeView == null) {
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

      return new ActivityAlbumContentBinding(rootView, appbar, composeView, recyclerview,
          swipeContainer, toolbar);
    }
    // getResourceName gives the id's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
