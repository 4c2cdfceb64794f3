/*
 * Wraps the activity_blank_recycler_toolbar layout, exposing its list, progress spinner and
 * toolbar as typed fields. Both inflate overloads end in bind, which looks up the three views in a
 * fixed order and constructs the binding only when all of them are present.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;

/**
 * The views of activity_blank_recycler_toolbar that its screen uses, found by id at or beneath the root.
 */
public final class ActivityBlankRecyclerToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBlankRecyclerToolbarBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerview, @NonNull ProgressBar spinner, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlankRecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout parameters, since there is
    // no parent to generate them from the layout's attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlankRecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blank_recycler_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlankRecyclerToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump past the constructor to the error code. id always
    // holds the id last looked up, so it names the first missing view. For example, if
    // recyclerview is found but spinner is not, id is R.id.spinner at the break and toolbar is
    // never looked up.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBlankRecyclerToolbarBinding(rootView, recyclerview, spinner, toolbar);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
