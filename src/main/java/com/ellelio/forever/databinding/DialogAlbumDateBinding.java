/*
 * Binds the album date dialog layout, whose LinearLayout root carries start and end date fields,
 * their labels and a range switch. inflate builds the tree from R.layout.dialog_album_date and
 * passes the root to bind. bind resolves the five child views in a fixed order and stops at the
 * first one missing. The result holds the views as final public fields, so a caller reads and
 * wires them directly and shows getRoot().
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

import com.ellelio.base.widgets.CustomTypefaceEditText;
import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DialogAlbumDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind fills it from the root itself; changes through either
   * reference affect one view.
   */
  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final CustomTypefaceEditText endDateEdittext;

  @NonNull
  public final CustomTypefaceTextView endDateLabel;

  @NonNull
  public final SwitchMaterial rangeSwitch;

  @NonNull
  public final CustomTypefaceEditText startDateEdittext;

  @NonNull
  public final CustomTypefaceTextView startDateLabel;

  private DialogAlbumDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container1, @NonNull CustomTypefaceEditText endDateEdittext,
      @NonNull CustomTypefaceTextView endDateLabel, @NonNull SwitchMaterial rangeSwitch,
      @NonNull CustomTypefaceEditText startDateEdittext,
      @NonNull CustomTypefaceTextView startDateLabel) {
    this.rootView = rootView;
    this.container1 = container1;
    this.endDateEdittext = endDateEdittext;
    this.endDateLabel = endDateLabel;
    this.rangeSwitch = rangeSwitch;
    this.startDateEdittext = startDateEdittext;
    this.startDateLabel = startDateLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlbumDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_album_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumDateBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // container1 comes from casting the root instead of a lookup, so it cannot be reported
      // missing and sets no id. If the cast fails, it throws ClassCastException before any lookup
      // runs.
      LinearLayout container1 = (LinearLayout) rootView;

      // Lookups run in the order end date, end label, range switch, start date, start label. If
      // both end_date_edittext and range_switch are absent, only end_date_edittext is reported,
      // because the first null ends the search.
      id = R.id.end_date_edittext;
      CustomTypefaceEditText endDateEdittext = ViewBindings.findChildViewById(rootView, id);
      if (endDateEdittext == null) {
        break missingId;
      }

      id = R.id.end_date_label;
      CustomTypefaceTextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (endDateLabel == null) {
        break missingId;
      }

      id = R.id.range_switch;
      SwitchMaterial rangeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rangeSwitch == null) {
        break missingId;
      }

      id = R.id.start_date_edittext;
      CustomTypefaceEditText startDateEdittext = ViewBindings.findChildViewById(rootView, id);
      if (startDateEdittext == null) {
        break missingId;
      }

      id = R.id.start_date_label;
      CustomTypefaceTextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabel == null) {
        break missingId;
      }

      return new DialogAlbumDateBinding((LinearLayout) rootView, container1, endDateEdittext,
          endDateLabel, rangeSwitch, startDateEdittext, startDateLabel);
    }
    // Reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
