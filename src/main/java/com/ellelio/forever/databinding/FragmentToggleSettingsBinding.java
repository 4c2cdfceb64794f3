/*
 * Binds the fragment_toggle_settings layout, a RelativeLayout root with twelve required child
 * views: buttons, text views, an image, a switch and a storage-stats view. The inflate overloads
 * inflate the layout and hand the tree to bind. bind looks up all twelve in declaration order and
 * stops at the first one it cannot find, throwing a NullPointerException with that id's resource
 * name. Because every lookup must succeed before the constructor runs, no field of a returned
 * binding is null.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;
import com.ellelio.forever.ui.widgets.StorageStatsView2;

public final class FragmentToggleSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * button and button2 are found by their own ids, separately from buttonContainer, so bind does
   * not check that the buttons sit inside that container.
   */
  @NonNull
  public final CustomTypefaceButton button;

  @NonNull
  public final CustomTypefaceButton button2;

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

  /**
   * This constructor is private and called only from bind, after all twelve lookups under the same
   * root have succeeded; the fields are assigned exactly as passed.
   */
  private FragmentToggleSettingsBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToggleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToggleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root the parent's layout params. The addView
    // call below attaches it only when attachToParent is true and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_toggle_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToggleSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id only in its failure branch, so id is assigned whenever the block is
      // left by a break. For example, if header is missing, the first six lookups succeed and id
      // becomes R.id.header.
      CustomTypefaceButton button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }

      CustomTypefaceButton button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
      if (button2 == null) {
        id = R.id.button2;
        break missingId;
      }

      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, R.id.button_container);
      if (buttonContainer == null) {
        id = R.id.button_container;
        break missingId;
      }

      CustomTypefaceTextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        id = R.id.description;
        break missingId;
      }

      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, R.id.footer_container);
      if (footerContainer == null) {
        id = R.id.footer_container;
        break missingId;
      }

      // footer_TextView and review_TextView keep capital letters while new_text_view does not.
      // Resource ids are case-sensitive, so the layout must use exactly these spellings.
      CustomTypefaceTextView footerTextView = ViewBindings.findChildViewById(rootView,
          R.id.footer_TextView);
      if (footerTextView == null) {
        id = R.id.footer_TextView;
        break missingId;
      }

      CustomTypefaceTextView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      CustomTypefaceTextView newTextView = ViewBindings.findChildViewById(rootView,
          R.id.new_text_view);
      if (newTextView == null) {
        id = R.id.new_text_view;
        break missingId;
      }

      CustomTypefaceTextView reviewTextView = ViewBindings.findChildViewById(rootView,
          R.id.review_TextView);
      if (reviewTextView == null) {
        id = R.id.review_TextView;
        break missingId;
      }

      // A view with this id but of another class makes this assignment throw ClassCastException
      // rather than the missing-view NullPointerException.
      StorageStatsView2 storageStatsView = ViewBindings.findChildViewById(rootView,
          R.id.storage_stats_view);
      if (storageStatsView == null) {
        id = R.id.storage_stats_view;
        break missingId;
      }

      // This is the last lookup, so a missing switch is reported only when all eleven earlier
      // views were found.
      SwitchCompat videoSwitch = ViewBindings.findChildViewById(rootView, R.id.video_switch);
      if (videoSwitch == null) {
        id = R.id.video_switch;
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new FragmentToggleSettingsBinding((RelativeLayout) rootView, button, button2,
          buttonContainer, description, footerContainer, footerTextView, header, icon, newTextView,
          reviewTextView, storageStatsView, videoSwitch);
    }
    // Only a break reaches here, and the resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
