/*
 * Wraps the activity_register layout, holding typed references to its card, three EditText fields
 * for username, email and password, a notification text view, the join button, two text links, a
 * progress bar and the toolbar. inflate builds the view tree and passes it to bind, which searches
 * for the ten views in alphabetical order of their ids. bind returns a binding only when every
 * view is found, so no field is ever null. The first id without a match is reported in a thrown
 * NullPointerException.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.NotificationTextView;

/**
 * The views of activity_register that its screen uses, found by id at or beneath the root.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final NotificationTextView infoTextView;

  @NonNull
  public final Button joinNowButton;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText usernameEdit;

  private ActivityRegisterBinding(@NonNull View rootView, @NonNull CardView cardView,
      @NonNull EditText emailEdit, @NonNull NotificationTextView infoTextView,
      @NonNull Button joinNowButton, @NonNull TextView loginText, @NonNull EditText passwordEdit,
      @NonNull ProgressBar progressBar, @NonNull TextView termsText, @NonNull Toolbar toolbar,
      @NonNull EditText usernameEdit) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.emailEdit = emailEdit;
    this.infoTextView = infoTextView;
    this.joinNowButton = joinNowButton;
    this.loginText = loginText;
    this.passwordEdit = passwordEdit;
    this.progressBar = progressBar;
    this.termsText = termsText;
    this.toolbar = toolbar;
    this.usernameEdit = usernameEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached and without layout parameters for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the failing one is the value left in id when the block is
    // exited by break.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.email_edit;
      EditText emailEdit = rootView.findViewById(id);
      if (emailEdit == null) {
        break missingId;
      }

      // Must resolve to a NotificationTextView or a subclass; any other view type with this id
      // fails the implicit cast with ClassCastException instead of producing the missing-view
      // error.
      id = R.id.info_text_view;
      NotificationTextView infoTextView = rootView.findViewById(id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.join_now_button;
      Button joinNowButton = rootView.findViewById(id);
      if (joinNowButton == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup, so a missing username_edit is reported only after the nine
      // earlier views were all found.
      id = R.id.username_edit;
      EditText usernameEdit = rootView.findViewById(id);
      if (usernameEdit == null) {
        break missingId;
      }

      // All ten views are non-null here. The arguments follow the constructor's parameter order,
      // which must stay in step with its assignments.
      return new ActivityRegisterBinding(rootView, cardView, emailEdit, infoTextView, joinNowButton,
          loginText, passwordEdit, progressBar, termsText, toolbar, usernameEdit);
    }
    // For example, a layout lacking terms_text makes the message end in the resource name of
    // R.id.terms_text, while toolbar and username_edit are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
