/*
 * Binds the library date context layout: a LinearLayout root with a single required text view for
 * the date. inflate builds the views from R.layout.view_library_date_context and always delegates
 * to bind. bind either returns a binding holding both references or throws if date_text cannot be
 * found.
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

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewLibraryDateContextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView dateText;

  private ViewLibraryDateContextBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView dateText) {
    this.rootView = rootView;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLibraryDateContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLibraryDateContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching follows separately when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_library_date_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLibraryDateContextBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to R.id.date_text, whose resource name then
    // goes into the exception.
    missingId: {
      id = R.id.date_text;
      CustomTypefaceTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Casting after the lookup means a non-LinearLayout root passes the child check and then
      // throws ClassCastException.
      return new ViewLibraryDateContextBinding((LinearLayout) rootView, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
