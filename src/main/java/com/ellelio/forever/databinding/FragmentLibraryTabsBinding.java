/*
 * Binds the fragment_library_tabs layout, a LinearLayout holding a CustomViewPager and a
 * CustomTabLayout, to typed fields. The inflate overloads inflate the layout, optionally attach
 * it, and call bind. bind finds both children by id or throws a NullPointerException naming the
 * first one missing.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTabLayout;
import com.ellelio.forever.ui.widgets.CustomViewPager;

public final class FragmentLibraryTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final CustomTabLayout tabs2;

  private FragmentLibraryTabsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomViewPager pager, @NonNull CustomTabLayout tabs2) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs2 = tabs2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens only through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_library_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryTabsBinding bind(@NonNull View rootView) {
    int id;
    // The pager is checked before tabs2, so if both are missing only pager is named.
    missingId: {
      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs2;
      CustomTabLayout tabs2 = ViewBindings.findChildViewById(rootView, id);
      if (tabs2 == null) {
        break missingId;
      }

      // The root is cast, so a non-LinearLayout root throws ClassCastException rather than the
      // missing-id error.
      return new FragmentLibraryTabsBinding((LinearLayout) rootView, pager, tabs2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
