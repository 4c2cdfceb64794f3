/*
 * Binds the unknown-document screen's layout. The inflate overloads build the view tree from
 * R.layout.activity_unknown_doc and hand its root to bind. bind looks up four child views by id
 * and stores them, with the root, in final fields. A caller keeps the returned object, reaches the
 * views through its public fields and shows getRoot(). A missing child makes bind throw rather
 * than return a partly filled binding.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ActivityUnknownDocBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTypefaceTextView docDescriptionEditText;

  @NonNull
  public final CustomTypefaceTextView docNameEditText;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final Toolbar toolbar;

  private ActivityUnknownDocBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceTextView docDescriptionEditText,
      @NonNull CustomTypefaceTextView docNameEditText, @NonNull ImageView imageView3,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.docDescriptionEditText = docDescriptionEditText;
    this.docNameEditText = docNameEditText;
    this.imageView3 = imageView3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnknownDocBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means layout params declared on the layout's root are not applied,
    // and the view comes back detached; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnknownDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the root is
    // added only once, by addView below; parent here only supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_unknown_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnknownDocBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    // Each lookup is checked in order, and the first null breaks out of this block past the
    // return. For example, if doc_name_editText is absent, id still holds R.id.doc_name_editText
    // and only that view is named in the error.
    missingId: {
      id = R.id.doc_description_editText;
      CustomTypefaceTextView docDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (docDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.doc_name_editText;
      CustomTypefaceTextView docNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (docNameEditText == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityUnknownDocBinding((RelativeLayout) rootView, docDescriptionEditText,
          docNameEditText, imageView3, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
