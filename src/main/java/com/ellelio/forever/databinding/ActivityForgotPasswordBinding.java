/*
 * Binds the views of the forgot-password screen layout to typed fields so callers reach them
 * without their own id lookups. Either inflate overload builds the view tree, and both end in
 * bind, which looks up eight required child views by id in a fixed order. If every lookup
 * succeeds, the private constructor stores them in final fields and getRoot returns the layout
 * root. If any lookup returns null, bind stops at that view and throws, naming its resource id, so
 * a half-filled binding never exists.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceEditText;
import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;
import com.ellelio.forever.ui.widgets.NotificationTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTypefaceEditText emailEdit;

  @NonNull
  public final TextInputLayout emailInput;

  @NonNull
  public final NotificationTextView infoTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTypefaceButton resetButton;

  @NonNull
  public final CustomTypefaceTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * against null.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull CustomTypefaceEditText emailEdit,
      @NonNull TextInputLayout emailInput, @NonNull NotificationTextView infoTextView,
      @NonNull ProgressBar progressBar, @NonNull CustomTypefaceButton resetButton,
      @NonNull CustomTypefaceTextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.emailEdit = emailEdit;
    this.emailInput = emailInput;
    this.infoTextView = infoTextView;
    this.progressBar = progressBar;
    this.resetButton = resetButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root parameters are not resolved against any
    // container and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps the parent's layout parameters
    // during inflation while the attach decision depends only on attachToParent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a missing view fails here right
    // after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails and the labeled block is left, id
    // still holds the id of the view that was missing.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.email_edit;
      CustomTypefaceEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_input;
      TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      NotificationTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reset_button;
      CustomTypefaceButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, cardView, emailEdit,
          emailInput, infoTextView, progressBar, resetButton, titleText, toolbar);
    }
    // Only the first missing view in lookup order is reported. For example, if title_text and
    // toolbar are both absent, the block exits at title_text, and getResourceName turns that id
    // into a name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
