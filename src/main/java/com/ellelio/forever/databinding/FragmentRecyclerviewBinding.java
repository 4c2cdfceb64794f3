/*
 * Binds the fragment_recyclerview layout, a LinearLayout root holding one RecyclerView, to typed
 * fields. The inflate overloads build the view tree and pass it to bind. bind finds the list by id
 * and throws a NullPointerException naming that id if it is missing.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;

public final class FragmentRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerview == null) {
        // Here id is set only on the failing path, which is the only place the exception message
        // reads it.
        id = R.id.recyclerview;
        break missingId;
      }
      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentRecyclerviewBinding((LinearLayout) rootView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
