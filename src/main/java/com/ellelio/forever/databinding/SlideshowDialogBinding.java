/*
 * Binds the slideshow_dialog layout, whose root is a ScrollView, to typed fields for its loop
 * switch, speed radio buttons and group, style spinner and two labels. inflate creates the layout,
 * optionally adds it to a parent, and delegates to bind. bind looks up all eight children by id in
 * a fixed order and only then constructs the holder. Each field is found separately from the root,
 * so the three radio buttons are held directly and not reached through speedGroup. Any absent
 * child stops binding with a NullPointerException carrying its resource name.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class SlideshowDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to ScrollView, so a layout with another root
   * type fails with ClassCastException at construction.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton fastRadio;

  @NonNull
  public final SwitchCompat loopSwitch;

  @NonNull
  public final RadioButton mediumRadio;

  @NonNull
  public final RadioButton slowRadio;

  @NonNull
  public final RadioGroup speedGroup;

  @NonNull
  public final CustomTypefaceTextView speedText;

  @NonNull
  public final AppCompatSpinner styleSpinner;

  @NonNull
  public final CustomTypefaceTextView styleText;

  private SlideshowDialogBinding(@NonNull ScrollView rootView, @NonNull RadioButton fastRadio,
      @NonNull SwitchCompat loopSwitch, @NonNull RadioButton mediumRadio,
      @NonNull RadioButton slowRadio, @NonNull RadioGroup speedGroup,
      @NonNull CustomTypefaceTextView speedText, @NonNull AppCompatSpinner styleSpinner,
      @NonNull CustomTypefaceTextView styleText) {
    this.rootView = rootView;
    this.fastRadio = fastRadio;
    this.loopSwitch = loopSwitch;
    this.mediumRadio = mediumRadio;
    this.slowRadio = slowRadio;
    this.speedGroup = speedGroup;
    this.speedText = speedText;
    this.styleSpinner = styleSpinner;
    this.styleText = styleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideshowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the returned root is detached and has no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideshowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent. Attaching, when asked, is done by addView on a parent that must then be
    // non-null.
    View root = inflater.inflate(R.layout.slideshow_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideshowDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. id is reassigned before each
      // one, so the failure path below knows which view was absent.
      id = R.id.fast_radio;
      RadioButton fastRadio = ViewBindings.findChildViewById(rootView, id);
      if (fastRadio == null) {
        break missingId;
      }

      id = R.id.loop_switch;
      SwitchCompat loopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (loopSwitch == null) {
        break missingId;
      }

      id = R.id.medium_radio;
      RadioButton mediumRadio = ViewBindings.findChildViewById(rootView, id);
      if (mediumRadio == null) {
        break missingId;
      }

      id = R.id.slow_radio;
      RadioButton slowRadio = ViewBindings.findChildViewById(rootView, id);
      if (slowRadio == null) {
        break missingId;
      }

      id = R.id.speed_group;
      RadioGroup speedGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedGroup == null) {
        break missingId;
      }

      id = R.id.speed_text;
      CustomTypefaceTextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.style_spinner;
      AppCompatSpinner styleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (styleSpinner == null) {
        break missingId;
      }

      id = R.id.style_text;
      CustomTypefaceTextView styleText = ViewBindings.findChildViewById(rootView, id);
      if (styleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the ScrollView cast happens here,
      // after every child check.
      return new SlideshowDialogBinding((ScrollView) rootView, fastRadio, loopSwitch, mediumRadio,
          slowRadio, speedGroup, speedText, styleSpinner, styleText);
    }
    // For example, if speed_group is missing, id still holds R.id.speed_group and the message ends
    // with id/speed_group; the four earlier lookups have succeeded by then.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
