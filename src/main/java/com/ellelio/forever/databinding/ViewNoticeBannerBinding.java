/*
 * Binds the notice banner layout, whose ConstraintLayout root doubles as verifyContainer, to its
 * two required text views for the resend action and the message. inflate creates the tree from
 * R.layout.view_notice_banner and routes it through bind. bind looks up verify_resend before
 * verify_text and stops at the first one absent, naming it in a NullPointerException.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewNoticeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; filled by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout verifyContainer;

  @NonNull
  public final CustomTypefaceTextView verifyResend;

  @NonNull
  public final CustomTypefaceTextView verifyText;

  private ViewNoticeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout verifyContainer, @NonNull CustomTypefaceTextView verifyResend,
      @NonNull CustomTypefaceTextView verifyText) {
    this.rootView = rootView;
    this.verifyContainer = verifyContainer;
    this.verifyResend = verifyResend;
    this.verifyText = verifyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoticeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoticeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout parameters without the inflater attaching. A requested attach
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_notice_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoticeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before the missing-ID check can report anything.
      ConstraintLayout verifyContainer = (ConstraintLayout) rootView;

      // If verify_resend is missing, the break leaves this ID in id and verify_text is never
      // searched. A layout missing both therefore reports verify_resend.
      id = R.id.verify_resend;
      CustomTypefaceTextView verifyResend = ViewBindings.findChildViewById(rootView, id);
      if (verifyResend == null) {
        break missingId;
      }

      id = R.id.verify_text;
      CustomTypefaceTextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      return new ViewNoticeBannerBinding((ConstraintLayout) rootView, verifyContainer, verifyResend,
          verifyText);
    }
    // The resource name of whichever ID was set last before the break becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
