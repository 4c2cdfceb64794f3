/*
 * Binds the library filter dialog layout, a LinearLayout root holding three spinners. inflate
 * builds the tree from R.layout.dialog_library_filter and passes the root to bind. bind resolves
 * the spinners in order and returns them as public final fields, or throws naming the first one
 * missing. This class only holds references and sets no adapters or selections on the spinners.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;

public final class DialogLibraryFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner fileFilterSpinner;

  @NonNull
  public final AppCompatSpinner monthSpinner;

  @NonNull
  public final AppCompatSpinner yearSpinner;

  private DialogLibraryFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner fileFilterSpinner, @NonNull AppCompatSpinner monthSpinner,
      @NonNull AppCompatSpinner yearSpinner) {
    this.rootView = rootView;
    this.fileFilterSpinner = fileFilterSpinner;
    this.monthSpinner = monthSpinner;
    this.yearSpinner = yearSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLibraryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the layout's root are not applied, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLibraryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_library_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLibraryFilterBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    // Order matters only for the error: if month_spinner and year_spinner are both absent, the
    // message names month_spinner, since its null check comes first.
    missingId: {
      id = R.id.file_filter_spinner;
      AppCompatSpinner fileFilterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fileFilterSpinner == null) {
        break missingId;
      }

      id = R.id.month_spinner;
      AppCompatSpinner monthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (monthSpinner == null) {
        break missingId;
      }

      id = R.id.year_spinner;
      AppCompatSpinner yearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (yearSpinner == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root has another type.
      return new DialogLibraryFilterBinding((LinearLayout) rootView, fileFilterSpinner, monthSpinner,
          yearSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
