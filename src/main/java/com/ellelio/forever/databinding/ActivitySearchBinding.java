/*
 * Wraps the activity_search layout, exposing a clear control, the search text field and a toolbar
 * as typed fields. inflate builds the tree and passes it to bind, which finds the three views in
 * order and returns the binding or throws an exception naming the first missing id.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;

/**
 * The views of activity_search that its screen uses, found by id at or beneath the root.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed only as View, so any kind of view with id clear_button satisfies bind; callers get no
   * button-specific methods through this field.
   */
  @NonNull
  public final View clearButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Toolbar toolbarSearch;

  private ActivitySearchBinding(@NonNull View rootView, @NonNull View clearButton,
      @NonNull EditText searchEditText, @NonNull Toolbar toolbarSearch) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchEditText = searchEditText;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clear_button;
      View clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      // This layout's toolbar uses the id toolbar_search, not toolbar, so it must carry that id
      // for bind to succeed.
      id = R.id.toolbar_search;
      Toolbar toolbarSearch = rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }

      return new ActivitySearchBinding(rootView, clearButton, searchEditText, toolbarSearch);
    }
    // With clear_button found but search_edit_text absent, id is R.id.search_edit_text at the
    // break, and toolbar_search is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
