/*
 * Wraps the activity_main layout, exposing its bottom navigation, drawer layout, custom view
 * pager, a relative layout container and the toolbar as typed fields. Both inflate overloads
 * create the tree and call bind. bind finds the five views in a fixed order and either builds the
 * binding or throws an exception naming the first id it could not find.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The views of activity_main that its screen uses, found by id at or beneath the root.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final RelativeLayout rootContainer2;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull View rootView, @NonNull BottomNavigationView bottomNav,
      @NonNull DrawerLayout drawerLayout, @NonNull CustomViewPager pager,
      @NonNull RelativeLayout rootContainer2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.drawerLayout = drawerLayout;
    this.pager = pager;
    this.rootContainer2 = rootContainer2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Errors in the layout itself surface from inflater.inflate as an InflateException before any
    // lookup runs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = rootView.findViewById(id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      // findViewById also matches the root view itself, so if the layout's root carries this id,
      // drawerLayout and rootView are the same object.
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      // Typed as CustomViewPager, the app's own widget, so a plain pager with this id would fail
      // the cast on assignment with ClassCastException.
      CustomViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.root_container2;
      RelativeLayout rootContainer2 = rootView.findViewById(id);
      if (rootContainer2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding(rootView, bottomNav, drawerLayout, pager, rootContainer2,
          toolbar);
    }
    // If bottom_nav is absent, the break fires at the first lookup, and the message names
    // R.id.bottom_nav even when other views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
