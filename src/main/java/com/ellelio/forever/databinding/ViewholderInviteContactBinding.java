/*
 * Binds the viewholder_invite_contact layout, with a RelativeLayout top view and seven required
 * children. The children are an image, invite button, invited text, loading bar, two text views
 * and a text holder. inflate produces the tree and calls bind. bind resolves the children in
 * declaration order and stops at the first absent one, naming it in the exception. Success builds
 * the binding through the private constructor, and the references stay fixed after that.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CircleImageView2;
import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;

public final class ViewholderInviteContactBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; it is not itself one of the looked-up children.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CircleImageView2; findChildViewById returns the found view with this inferred type,
   * and a view of another type fails with ClassCastException at this assignment.
   */
  @NonNull
  public final CircleImageView2 image;

  @NonNull
  public final CustomTypefaceButton inviteButton;

  @NonNull
  public final CustomTypefaceTextView invitedText;

  /**
   * A required ProgressBar child; bind treats it like the other children and fails if it is
   * absent.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final CustomTypefaceTextView text1;

  @NonNull
  public final CustomTypefaceTextView text2;

  @NonNull
  public final LinearLayout textHolder;

  private ViewholderInviteContactBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView2 image, @NonNull CustomTypefaceButton inviteButton,
      @NonNull CustomTypefaceTextView invitedText, @NonNull ProgressBar loadingBar,
      @NonNull CustomTypefaceTextView text1, @NonNull CustomTypefaceTextView text2,
      @NonNull LinearLayout textHolder) {
    this.rootView = rootView;
    this.image = image;
    this.inviteButton = inviteButton;
    this.invitedText = invitedText;
    this.loadingBar = loadingBar;
    this.text1 = text1;
    this.text2 = text2;
    this.textHolder = textHolder;
  }

  /**
   * Returns the RelativeLayout top view stored at construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderInviteContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are derived and nothing is attached; callers must
    // add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderInviteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent but attach false, the inflater shapes layout params for parent while the
    // optional addView performs the attachment.
    View root = inflater.inflate(R.layout.viewholder_invite_contact, parent, false);
    // Requires parent to be non-null whenever the flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderInviteContactBinding bind(@NonNull View rootView) {
    // Always equals the ID of the lookup underway, which the failure path turns into a name.
    int id;
    // All seven lookups sit inside this block; each null result breaks to the exception after it.
    missingId: {
      id = R.id.image;
      CircleImageView2 image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.invite_button;
      CustomTypefaceButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invited_text;
      CustomTypefaceTextView invitedText = ViewBindings.findChildViewById(rootView, id);
      if (invitedText == null) {
        break missingId;
      }

      // Example: if loading_bar and text_holder are both missing, the lookup stops here. The error
      // names loading_bar, and text_holder is never checked.
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.text1;
      CustomTypefaceTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      CustomTypefaceTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_holder;
      LinearLayout textHolder = ViewBindings.findChildViewById(rootView, id);
      if (textHolder == null) {
        break missingId;
      }

      // The cast to RelativeLayout is unchecked here and throws ClassCastException if the top view
      // has another type.
      return new ViewholderInviteContactBinding((RelativeLayout) rootView, image, inviteButton,
          invitedText, loadingBar, text1, text2, textHolder);
    }
    // getResourceName yields the full name in the form package:id/entry for the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate are not made to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
