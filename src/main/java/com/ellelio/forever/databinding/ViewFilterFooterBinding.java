/*
 * Binds the filter footer layout to typed fields for its message text and its remove-filter image.
 * The root is a LinearLayout, exposed both through getRoot and as footerContainer. inflate builds
 * the tree from R.layout.view_filter_footer, attaches it to a parent only on request, and hands it
 * to bind. bind checks children in a fixed order and stops at the first one it cannot find.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewFilterFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceTextView filterMessage;

  /**
   * Aliases the root view; no separate child fills this field.
   */
  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageView removeFilterImageview;

  private ViewFilterFooterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceTextView filterMessage, @NonNull LinearLayout footerContainer,
      @NonNull ImageView removeFilterImageview) {
    this.rootView = rootView;
    this.filterMessage = filterMessage;
    this.footerContainer = footerContainer;
    this.removeFilterImageview = removeFilterImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the inflater never attaches. Adding to the parent
    // happens only when attachToParent is true, and then a null parent fails on addView.
    View root = inflater.inflate(R.layout.view_filter_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterFooterBinding bind(@NonNull View rootView) {
    int id;
    // Order decides the error message. If filter_message is absent, id still holds its ID and the
    // exception names it, without remove_filter_imageview being checked. For example, a layout
    // missing both children reports only filter_message.
    missingId: {
      id = R.id.filter_message;
      CustomTypefaceTextView filterMessage = ViewBindings.findChildViewById(rootView, id);
      if (filterMessage == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a root of the wrong type throws
      // ClassCastException only after filter_message was found.
      LinearLayout footerContainer = (LinearLayout) rootView;

      id = R.id.remove_filter_imageview;
      ImageView removeFilterImageview = ViewBindings.findChildViewById(rootView, id);
      if (removeFilterImageview == null) {
        break missingId;
      }

      return new ViewFilterFooterBinding((LinearLayout) rootView, filterMessage, footerContainer,
          removeFilterImageview);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // exception names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
