/*
 * Binds the toggle settings dialog layout, a LinearLayout root holding twelve required child
 * views. These are a header, description, icon, two buttons and their container, a footer
 * container and text, two more text views, a StorageStatsView2 and a SwitchCompat. inflate builds
 * the tree from R.layout.dialog_toggle_settings and passes the root to bind. bind resolves the
 * children one by one in a fixed order and returns them as public final fields. If any lookup
 * fails, bind throws naming that view, so a caller never receives a binding with a null field.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;
import com.ellelio.forever.ui.widgets.StorageStatsView2;

public final class DialogToggleSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTypefaceButton button;

  @NonNull
  public final CustomTypefaceButton button2;

  /**
   * buttonContainer and footerContainer are required lookups even though they are layouts, so
   * removing either id from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CustomTypefaceTextView description;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final CustomTypefaceTextView footerTextView;

  @NonNull
  public final CustomTypefaceTextView header;

  /**
   * Here R.id.icon resolves to an ImageView, while the over-capacity binding reads the same id as
   * a text view; each binding looks only within its own inflated tree.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomTypefaceTextView newTextView;

  @NonNull
  public final CustomTypefaceTextView reviewTextView;

  @NonNull
  public final StorageStatsView2 storageStatsView;

  @NonNull
  public final SwitchCompat videoSwitch;

  private DialogToggleSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTypefaceButton button, @NonNull CustomTypefaceButton button2,
      @NonNull LinearLayout buttonContainer, @NonNull CustomTypefaceTextView description,
      @NonNull LinearLayout footerContainer, @NonNull CustomTypefaceTextView footerTextView,
      @NonNull CustomTypefaceTextView header, @NonNull ImageView icon,
      @NonNull CustomTypefaceTextView newTextView, @NonNull CustomTypefaceTextView reviewTextView,
      @NonNull StorageStatsView2 storageStatsView, @NonNull SwitchCompat videoSwitch) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.buttonContainer = buttonContainer;
    this.description = description;
    this.footerContainer = footerContainer;
    this.footerTextView = footerTextView;
    this.header = header;
    this.icon = icon;
    this.newTextView = newTextView;
    this.reviewTextView = reviewTextView;
    this.storageStatsView = storageStatsView;
    this.videoSwitch = videoSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToggleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToggleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_toggle_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToggleSettingsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    // The twelve lookups run in the order button, button2, button_container, description,
    // footer_container, footer_TextView, header, icon, new_text_view, review_TextView,
    // storage_stats_view, video_switch. The first null ends the block, so a layout missing both
    // header and video_switch reports only header.
    missingId: {
      id = R.id.button;
      // findChildViewById returns a generic type, so the assignment casts the found view. A view
      // with this id but another class throws ClassCastException here rather than being reported
      // as missing.
      CustomTypefaceButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      CustomTypefaceButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTypefaceTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // These ids mix casing, as in footer_TextView and review_TextView, and must match the
      // layout's ids exactly, or the lookup returns null.
      id = R.id.footer_TextView;
      CustomTypefaceTextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.header;
      CustomTypefaceTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.new_text_view;
      CustomTypefaceTextView newTextView = ViewBindings.findChildViewById(rootView, id);
      if (newTextView == null) {
        break missingId;
      }

      id = R.id.review_TextView;
      CustomTypefaceTextView reviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewTextView == null) {
        break missingId;
      }

      id = R.id.storage_stats_view;
      StorageStatsView2 storageStatsView = ViewBindings.findChildViewById(rootView, id);
      if (storageStatsView == null) {
        break missingId;
      }

      id = R.id.video_switch;
      SwitchCompat videoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitch == null) {
        break missingId;
      }

      // Constructor arguments follow field order, not lookup order; all twelve are non-null here,
      // because every lookup above either succeeded or broke out.
      return new DialogToggleSettingsBinding((LinearLayout) rootView, button, button2, buttonContainer,
          description, footerContainer, footerTextView, header, icon, newTextView, reviewTextView,
          storageStatsView, videoSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
