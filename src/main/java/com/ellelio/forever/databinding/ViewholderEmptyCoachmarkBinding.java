/*
 * Binds the empty-state coachmark layout. inflate builds R.layout.viewholder_empty_coachmark, and
 * bind finds a description and a title under a ConstraintLayout root. Either one missing ends bind
 * with an exception, so a returned binding always holds both views.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewholderEmptyCoachmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView emptyDescription;

  @NonNull
  public final CustomTypefaceTextView emptyTitle;

  private ViewholderEmptyCoachmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView emptyDescription,
      @NonNull CustomTypefaceTextView emptyTitle) {
    this.rootView = rootView;
    this.emptyDescription = emptyDescription;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEmptyCoachmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEmptyCoachmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_empty_coachmark, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEmptyCoachmarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The description is looked up before the title. If both are missing, only empty_description
    // is named, because the first failure breaks out at once.
    missingId: {
      id = R.id.empty_description;
      CustomTypefaceTextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.empty_title;
      CustomTypefaceTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // The root is cast last. A non-ConstraintLayout root fails here only after both children
      // were found.
      return new ViewholderEmptyCoachmarkBinding((ConstraintLayout) rootView, emptyDescription,
          emptyTitle);
    }
    // The message names the resource that id held at the moment of the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
