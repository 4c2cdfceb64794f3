/*
 * Wraps the fragment_navigation_drawer layout, whose root is itself the NavigationView, in a
 * binding. Both inflate overloads end in bind. bind looks up no children and only checks and casts
 * the root.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;
import com.google.android.material.navigation.NavigationView;

public final class FragmentNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final NavigationView navView;

  private FragmentNavigationDrawerBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here; attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding bind(@NonNull View rootView) {
    // bind has no child lookups, so this explicit check is what rejects a null root, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    NavigationView navView = (NavigationView) rootView;

    return new FragmentNavigationDrawerBinding((NavigationView) rootView, navView);
  }
}
