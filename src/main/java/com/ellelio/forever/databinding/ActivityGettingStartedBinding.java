/*
 * Binds the views of the getting-started screen to typed fields: two images, a card, a scroll
 * view, a title, a member line, a join button, a login view, and five bullet views each paired
 * with a text view. The inflate overloads create the tree and call bind, which looks up eighteen
 * required children by id in a fixed order and stops at the first one missing. When all are found,
 * the private constructor stores them in final fields and getRoot returns the ConstraintLayout
 * root. A missing view ends in a NullPointerException naming its resource id.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;

public final class ActivityGettingStartedBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; the other fields are public for direct access.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * bullet1 to bullet5 are looked up by ids bullet_1 to bullet_5, so the field names drop the
   * underscore used in the layout ids.
   */
  @NonNull
  public final CustomTypefaceTextView bullet1;

  @NonNull
  public final CustomTypefaceTextView bullet2;

  @NonNull
  public final CustomTypefaceTextView bullet3;

  @NonNull
  public final CustomTypefaceTextView bullet4;

  @NonNull
  public final CustomTypefaceTextView bullet5;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTypefaceButton joinNowButton;

  /**
   * Typed as a text view, not a button, because the lookup result is assigned to that type; a
   * layout change that made this id a different class would fail at the assignment.
   */
  @NonNull
  public final CustomTypefaceTextView loginButton;

  @NonNull
  public final CustomTypefaceTextView memberText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * text1 to text5 follow the same pattern as the bullets, coming from ids text_1 to text_5.
   */
  @NonNull
  public final CustomTypefaceTextView text1;

  @NonNull
  public final CustomTypefaceTextView text2;

  @NonNull
  public final CustomTypefaceTextView text3;

  @NonNull
  public final CustomTypefaceTextView text4;

  @NonNull
  public final CustomTypefaceTextView text5;

  @NonNull
  public final CustomTypefaceTextView titleText;

  @NonNull
  public final ImageView topImage;

  /**
   * Private, so every instance comes from bind, after all eighteen lookups returned non-null
   * views.
   */
  private ActivityGettingStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull CustomTypefaceTextView bullet1,
      @NonNull CustomTypefaceTextView bullet2, @NonNull CustomTypefaceTextView bullet3,
      @NonNull CustomTypefaceTextView bullet4, @NonNull CustomTypefaceTextView bullet5,
      @NonNull CardView cardView, @NonNull CustomTypefaceButton joinNowButton,
      @NonNull CustomTypefaceTextView loginButton, @NonNull CustomTypefaceTextView memberText,
      @NonNull ScrollView scrollView, @NonNull CustomTypefaceTextView text1,
      @NonNull CustomTypefaceTextView text2, @NonNull CustomTypefaceTextView text3,
      @NonNull CustomTypefaceTextView text4, @NonNull CustomTypefaceTextView text5,
      @NonNull CustomTypefaceTextView titleText, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bullet4 = bullet4;
    this.bullet5 = bullet5;
    this.cardView = cardView;
    this.joinNowButton = joinNowButton;
    this.loginButton = loginButton;
    this.memberText = memberText;
    this.scrollView = scrollView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.titleText = titleText;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGettingStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false gives a root with no parent-based layout
    // parameters, left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGettingStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the attachToParent check below decides whether the root is
    // added to the parent.
    View root = inflater.inflate(R.layout.activity_getting_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGettingStartedBinding bind(@NonNull View rootView) {
    // Each step sets id first and then looks up that view, so on an early exit id names exactly
    // the view that failed.
    int id;
    missingId: {
      // The lookups run in a fixed order, and that order decides which id is reported when several
      // views are missing.
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bullet_1;
      CustomTypefaceTextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.bullet_2;
      CustomTypefaceTextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = R.id.bullet_3;
      CustomTypefaceTextView bullet3 = ViewBindings.findChildViewById(rootView, id);
      if (bullet3 == null) {
        break missingId;
      }

      id = R.id.bullet_4;
      CustomTypefaceTextView bullet4 = ViewBindings.findChildViewById(rootView, id);
      if (bullet4 == null) {
        break missingId;
      }

      id = R.id.bullet_5;
      CustomTypefaceTextView bullet5 = ViewBindings.findChildViewById(rootView, id);
      if (bullet5 == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // joinNowButton is the only field with the CustomTypefaceButton type; the other text
      // elements use CustomTypefaceTextView.
      id = R.id.join_now_button;
      CustomTypefaceButton joinNowButton = ViewBindings.findChildViewById(rootView, id);
      if (joinNowButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      CustomTypefaceTextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.member_text;
      CustomTypefaceTextView memberText = ViewBindings.findChildViewById(rootView, id);
      if (memberText == null) {
        break missingId;
      }

      // A missing scroll view is reported only if none of the ten lookups before it failed.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_1;
      CustomTypefaceTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      CustomTypefaceTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      CustomTypefaceTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_4;
      CustomTypefaceTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text_5;
      CustomTypefaceTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups; the cast assumes the inflated root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityGettingStartedBinding((ConstraintLayout) rootView, backgroundImage,
          bullet1, bullet2, bullet3, bullet4, bullet5, cardView, joinNowButton, loginButton,
          memberText, scrollView, text1, text2, text3, text4, text5, titleText, topImage);
    }
    // For example, if top_image is the only missing view, all other lookups pass, the last check
    // breaks out with id set to top_image, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
