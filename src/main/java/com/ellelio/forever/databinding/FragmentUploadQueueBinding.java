/*
 * Binds the fragment_upload_queue layout, a RelativeLayout root holding a CustomTypefaceTextView
 * and a RecyclerView. The inflate overloads inflate the layout and pass the tree to bind. bind
 * looks up empty_view and then recyclerview, throwing a NullPointerException naming the first id
 * it cannot find.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class FragmentUploadQueueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the app's own R.id.empty_view, not by the platform's android.R.id.empty used for the
   * EmptyCoachmarkView fields in other bindings here.
   */
  @NonNull
  public final CustomTypefaceTextView emptyView;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentUploadQueueBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceTextView emptyView, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it. The addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_upload_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadQueueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the message: if both views are missing, the exception names empty_view
      // because it is checked first.
      CustomTypefaceTextView emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        id = R.id.empty_view;
        break missingId;
      }

      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerview == null) {
        id = R.id.recyclerview;
        break missingId;
      }
      // Casting throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentUploadQueueBinding((RelativeLayout) rootView, emptyView, recyclerview);
    }
    // Built from the id recorded in whichever failure branch broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
