/*
 * Wraps the drawer header layout in a typed holder. The inflate overloads build the view tree from
 * R.layout.view_drawer_header and always finish in bind. bind looks up each required child by ID
 * and stores it in a final public field. The root is a ConstraintLayout that also serves as
 * avatarHeader, so both references point to one object. If a child is missing, bind throws instead
 * of returning a partial binding.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up a child.
   */
  @NonNull
  public final ConstraintLayout avatarHeader;

  @NonNull
  public final ImageView foreverLogo;

  @NonNull
  public final CustomTypefaceTextView versionText;

  private ViewDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarHeader, @NonNull ImageView foreverLogo,
      @NonNull CustomTypefaceTextView versionText) {
    this.rootView = rootView;
    this.avatarHeader = avatarHeader;
    this.foreverLogo = foreverLogo;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching here lets the inflater use the parent's layout
    // parameters. Attachment happens in the next step, only when asked, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.view_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves id naming the view that was not
    // found. For example, if version_text is absent, the message names version_text's resource.
    missingId: {
      // A cast, not a lookup: a root of another type throws ClassCastException before any child is
      // searched.
      ConstraintLayout avatarHeader = (ConstraintLayout) rootView;

      id = R.id.forever_logo;
      ImageView foreverLogo = ViewBindings.findChildViewById(rootView, id);
      if (foreverLogo == null) {
        break missingId;
      }

      id = R.id.version_text;
      CustomTypefaceTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      return new ViewDrawerHeaderBinding((ConstraintLayout) rootView, avatarHeader, foreverLogo,
          versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
