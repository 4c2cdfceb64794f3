/*
 * Binds the notification settings layout to typed view references. inflate builds the view tree
 * from the layout resource and passes its root to bind, which looks up each required child by
 * resource id and hands them all to a private constructor. bind is the only path that creates an
 * instance, so every public field of a binding refers to a view that was found under the root.
 * Lookups run in a fixed order and stop at the first absent id, which is then reported by name in
 * a NullPointerException. The root must be a RelativeLayout, because bind casts it before
 * construction.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

/**
 * Holds one final field per required child view plus the root, and keeps no other state; the
 * fields are assigned once and never replaced.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {
  /**
   * Root passed to bind, kept typed as RelativeLayout so that getRoot can return it without a cast
   * at call sites.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and is assigned once in the constructor from a lookup in
   * bind that has already rejected null, so callers can use them without null checks.
   */
  @NonNull
  public final CustomTypefaceTextView activityHeader;

  @NonNull
  public final CustomTypefaceTextView autoSyncDescription;

  @NonNull
  public final View autoSyncDivider;

  @NonNull
  public final CustomTypefaceTextView autoSyncHeader;

  @NonNull
  public final SwitchCompat autoSyncSwitch;

  @NonNull
  public final CustomTypefaceTextView autoSyncTitle;

  @NonNull
  public final CustomTypefaceTextView cellDataDescription;

  @NonNull
  public final View cellDataDivider;

  @NonNull
  public final CustomTypefaceTextView cellDataHeader;

  @NonNull
  public final SwitchCompat cellDataSwitch;

  @NonNull
  public final CustomTypefaceTextView cellDataTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTypefaceTextView fnfDescription;

  @NonNull
  public final View fnfDivider;

  @NonNull
  public final CustomTypefaceTextView fnfPushIcon;

  @NonNull
  public final SwitchCompat fnfPushSwitch;

  @NonNull
  public final CustomTypefaceTextView fnfPushTitle;

  @NonNull
  public final SwitchCompat fnfSwitch;

  @NonNull
  public final CustomTypefaceTextView fnfTitle;

  @NonNull
  public final SwitchCompat includeVideoSwitch;

  @NonNull
  public final CustomTypefaceTextView includeVideoTitle;

  /**
   * The type here decides the cast in bind: the generic lookup returns whatever view carries the
   * id, so if the layout gives this id to a different widget class, bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTypefaceTextView pushDescription;

  @NonNull
  public final CustomTypefaceTextView pushHeader;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final CustomTypefaceTextView pushTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTypefaceTextView videoDescription;

  @NonNull
  public final CustomTypefaceTextView videoHeader;

  @NonNull
  public final SwitchCompat videoSwitch;

  @NonNull
  public final CustomTypefaceTextView videoTitle;

  /**
   * Private, so instances come only from bind. Arguments are positional and many share a type, so
   * reordering parameters here without matching the call in bind still compiles but would silently
   * swap views, for example two SwitchCompat fields.
   */
  private ActivityNotificationSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceTextView activityHeader,
      @NonNull CustomTypefaceTextView autoSyncDescription, @NonNull View autoSyncDivider,
      @NonNull CustomTypefaceTextView autoSyncHeader, @NonNull SwitchCompat autoSyncSwitch,
      @NonNull CustomTypefaceTextView autoSyncTitle, @NonNull CustomTypefaceTextView cellDataDescription,
      @NonNull View cellDataDivider, @NonNull CustomTypefaceTextView cellDataHeader,
      @NonNull SwitchCompat cellDataSwitch, @NonNull CustomTypefaceTextView cellDataTitle,
      @NonNull View divider, @NonNull CustomTypefaceTextView fnfDescription,
      @NonNull View fnfDivider, @NonNull CustomTypefaceTextView fnfPushIcon,
      @NonNull SwitchCompat fnfPushSwitch, @NonNull CustomTypefaceTextView fnfPushTitle,
      @NonNull SwitchCompat fnfSwitch, @NonNull CustomTypefaceTextView fnfTitle,
      @NonNull SwitchCompat includeVideoSwitch, @NonNull CustomTypefaceTextView includeVideoTitle,
      @NonNull ProgressBar progressBar, @NonNull CustomTypefaceTextView pushDescription,
      @NonNull CustomTypefaceTextView pushHeader, @NonNull SwitchCompat pushSwitch,
      @NonNull CustomTypefaceTextView pushTitle, @NonNull Toolbar toolbar,
      @NonNull CustomTypefaceTextView videoDescription, @NonNull CustomTypefaceTextView videoHeader,
      @NonNull SwitchCompat videoSwitch, @NonNull CustomTypefaceTextView videoTitle) {
    this.rootView = rootView;
    this.activityHeader = activityHeader;
    this.autoSyncDescription = autoSyncDescription;
    this.autoSyncDivider = autoSyncDivider;
    this.autoSyncHeader = autoSyncHeader;
    this.autoSyncSwitch = autoSyncSwitch;
    this.autoSyncTitle = autoSyncTitle;
    this.cellDataDescription = cellDataDescription;
    this.cellDataDivider = cellDataDivider;
    this.cellDataHeader = cellDataHeader;
    this.cellDataSwitch = cellDataSwitch;
    this.cellDataTitle = cellDataTitle;
    this.divider = divider;
    this.fnfDescription = fnfDescription;
    this.fnfDivider = fnfDivider;
    this.fnfPushIcon = fnfPushIcon;
    this.fnfPushSwitch = fnfPushSwitch;
    this.fnfPushTitle = fnfPushTitle;
    this.fnfSwitch = fnfSwitch;
    this.fnfTitle = fnfTitle;
    this.includeVideoSwitch = includeVideoSwitch;
    this.includeVideoTitle = includeVideoTitle;
    this.progressBar = progressBar;
    this.pushDescription = pushDescription;
    this.pushHeader = pushHeader;
    this.pushSwitch = pushSwitch;
    this.pushTitle = pushTitle;
    this.toolbar = toolbar;
    this.videoDescription = videoDescription;
    this.videoHeader = videoHeader;
    this.videoSwitch = videoSwitch;
    this.videoTitle = videoTitle;
  }

  /**
   * Returns the same root that bind received, typed as RelativeLayout rather than plain View; this
   * is the view callers attach or display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so the root's XML layout
    // attributes are not applied, and it stays detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than parent; a non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    // Attachment is done by hand after inflation, so attachToParent true requires a non-null
    // parent or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the root is already in parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already-inflated root, whether or not it came from inflate, but requires that
   * root to contain every id looked up below.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup returns null the value left here is exactly
    // the id that failed, which the code after the block turns into a resource name.
    int id;
    // Labeled block used as an early exit: any break skips the constructor call and falls through
    // to the error path, while full success returns from inside the block.
    missingId: {
      id = R.id.activity_header;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries the id.
      CustomTypefaceTextView activityHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityHeader == null) {
        // Checking stops at the first absent view, so if several ids are missing only the earliest
        // in this order is reported, here activity_header before any others.
        break missingId;
      }

      id = R.id.auto_sync_description;
      CustomTypefaceTextView autoSyncDescription = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncDescription == null) {
        break missingId;
      }

      id = R.id.auto_sync_divider;
      View autoSyncDivider = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncDivider == null) {
        break missingId;
      }

      id = R.id.auto_sync_header;
      CustomTypefaceTextView autoSyncHeader = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncHeader == null) {
        break missingId;
      }

      id = R.id.auto_sync_switch;
      SwitchCompat autoSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncSwitch == null) {
        break missingId;
      }

      id = R.id.auto_sync_title;
      CustomTypefaceTextView autoSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncTitle == null) {
        break missingId;
      }

      id = R.id.cell_data_description;
      CustomTypefaceTextView cellDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (cellDataDescription == null) {
        break missingId;
      }

      id = R.id.cell_data_divider;
      View cellDataDivider = ViewBindings.findChildViewById(rootView, id);
      if (cellDataDivider == null) {
        break missingId;
      }

      id = R.id.cell_data_header;
      CustomTypefaceTextView cellDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (cellDataHeader == null) {
        break missingId;
      }

      id = R.id.cell_data_switch;
      SwitchCompat cellDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cellDataSwitch == null) {
        break missingId;
      }

      id = R.id.cell_data_title;
      CustomTypefaceTextView cellDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellDataTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fnf_description;
      CustomTypefaceTextView fnfDescription = ViewBindings.findChildViewById(rootView, id);
      if (fnfDescription == null) {
        break missingId;
      }

      id = R.id.fnf_divider;
      View fnfDivider = ViewBindings.findChildViewById(rootView, id);
      if (fnfDivider == null) {
        break missingId;
      }

      id = R.id.fnf_push_icon;
      CustomTypefaceTextView fnfPushIcon = ViewBindings.findChildViewById(rootView, id);
      if (fnfPushIcon == null) {
        break missingId;
      }

      id = R.id.fnf_push_switch;
      SwitchCompat fnfPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fnfPushSwitch == null) {
        break missingId;
      }

      id = R.id.fnf_push_title;
      CustomTypefaceTextView fnfPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (fnfPushTitle == null) {
        break missingId;
      }

      id = R.id.fnf_switch;
      SwitchCompat fnfSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fnfSwitch == null) {
        break missingId;
      }

      id = R.id.fnf_title;
      CustomTypefaceTextView fnfTitle = ViewBindings.findChildViewById(rootView, id);
      if (fnfTitle == null) {
        break missingId;
      }

      id = R.id.include_video_switch;
      SwitchCompat includeVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (includeVideoSwitch == null) {
        break missingId;
      }

      id = R.id.include_video_title;
      CustomTypefaceTextView includeVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeVideoTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.push_description;
      CustomTypefaceTextView pushDescription = ViewBindings.findChildViewById(rootView, id);
      if (pushDescription == null) {
        break missingId;
      }

      id = R.id.push_header;
      CustomTypefaceTextView pushHeader = ViewBindings.findChildViewById(rootView, id);
      if (pushHeader == null) {
        break missingId;
      }

      id = R.id.push_switch;
      SwitchCompat pushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.push_title;
      CustomTypefaceTextView pushTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_description;
      CustomTypefaceTextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.video_header;
      CustomTypefaceTextView videoHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoHeader == null) {
        break missingId;
      }

      id = R.id.video_switch;
      SwitchCompat videoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitch == null) {
        break missingId;
      }

      // Last required lookup; getting past it means all 31 child views were found.
      id = R.id.video_title;
      CustomTypefaceTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded, so a missing child is reported before
      // a root of the wrong type; a root that is not a RelativeLayout throws ClassCastException
      // here.
      return new ActivityNotificationSettingsBinding((RelativeLayout) rootView, activityHeader,
          autoSyncDescription, autoSyncDivider, autoSyncHeader, autoSyncSwitch, autoSyncTitle,
          cellDataDescription, cellDataDivider, cellDataHeader, cellDataSwitch, cellDataTitle,
          divider, fnfDescription, fnfDivider, fnfPushIcon, fnfPushSwitch, fnfPushTitle, fnfSwitch,
          fnfTitle, includeVideoSwitch, includeVideoTitle, progressBar, pushDescription, pushHeader,
          pushSwitch, pushTitle, toolbar, videoDescription, videoHeader, videoSwitch, videoTitle);
    }
    // getResourceName gives the full package:type/entry form of the failing id, so the message
    // names the exact layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException even though nothing was dereferenced, so code that
    // catches this failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
