/*
 * Wraps the activity_edit_tags layout, exposing a chip group, an autocomplete text field, a text
 * view, a progress spinner and a toolbar as typed fields. Either inflate overload creates the tree
 * and calls bind. bind looks up the five views in a fixed order and throws as soon as one is
 * missing.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;
import com.google.android.material.chip.ChipGroup;

/**
 * The views of activity_edit_tags that its screen uses, found by id at or beneath the root.
 */
public final class ActivityEditTagsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Typed as AutoCompleteTextView, so the layout's view with id edit_text must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final AutoCompleteTextView editText;

  @NonNull
  public final TextView enterText;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final Toolbar toolbar;

  private ActivityEditTagsBinding(@NonNull View rootView, @NonNull ChipGroup chipGroup,
      @NonNull AutoCompleteTextView editText, @NonNull TextView enterText,
      @NonNull ProgressBar spinner, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.editText = editText;
    this.enterText = enterText;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so when a break fires, id still names the
      // view just searched for. For instance, a missing enter_text leaves id at R.id.enter_text,
      // with chip_group and edit_text already found.
      id = R.id.chip_group;
      ChipGroup chipGroup = rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AutoCompleteTextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.enter_text;
      TextView enterText = rootView.findViewById(id);
      if (enterText == null) {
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

      return new ActivityEditTagsBinding(rootView, chipGroup, editText, enterText, spinner,
          toolbar);
    }
    // Only the id reaches the message; the views found before the failure are dropped along with
    // the abandoned lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
