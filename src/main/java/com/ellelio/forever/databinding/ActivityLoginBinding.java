/*
 * Wraps the activity_login layout, holding typed references to its card, the email and password
 * fields, two text links, a notification text view, the login button, a progress bar and the
 * toolbar. inflate creates the view tree and hands it to bind, which searches for all nine views
 * in alphabetical order of their ids. bind returns only a fully populated binding, so callers can
 * use every field without null checks. If any view is missing, it throws instead.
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
 * The views of activity_login that its screen uses, found by id at or beneath the root.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The view bind was given, returned unchanged by getRoot; every lookup in bind starts from it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final NotificationTextView infoTextView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView signUpText;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLoginBinding(@NonNull View rootView, @NonNull CardView cardView,
      @NonNull EditText emailEdit, @NonNull TextView forgotPasswordText,
      @NonNull NotificationTextView infoTextView, @NonNull Button loginButton,
      @NonNull EditText passwordEdit, @NonNull ProgressBar progressBar,
      @NonNull TextView signUpText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.emailEdit = emailEdit;
    this.forgotPasswordText = forgotPasswordText;
    this.infoTextView = infoTextView;
    this.loginButton = loginButton;
    this.passwordEdit = passwordEdit;
    this.progressBar = progressBar;
    this.signUpText = signUpText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without layout parameters, since no parent is given to generate
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value is still visible to the
    // error code after a break.
    int id;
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

      id = R.id.forgot_password_text;
      TextView forgotPasswordText = rootView.findViewById(id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      // NotificationTextView comes from the app's widgets package, so the view with id
      // info_text_view must be that class or a subclass, or the cast on assignment fails.
      NotificationTextView infoTextView = rootView.findViewById(id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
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

      id = R.id.sign_up_text;
      TextView signUpText = rootView.findViewById(id);
      if (signUpText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every argument is non-null, matching the
      // @NonNull fields.
      return new ActivityLoginBinding(rootView, cardView, emailEdit, forgotPasswordText,
          infoTextView, loginButton, passwordEdit, progressBar, signUpText, toolbar);
    }
    // Suppose card_view and email_edit are found but forgot_password_text is missing. Then id is
    // R.id.forgot_password_text here, and the message ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
