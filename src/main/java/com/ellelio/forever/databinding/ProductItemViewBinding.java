/*
 * Holds typed references to the views of the product_item_view layout, so callers reach its buy
 * button, price and text views without looking them up by id. Either inflate overload builds the
 * layout and hands it to bind. bind can also be called directly on a view that is already
 * inflated. It finds each required child by id, casts the root to CardView and only then
 * constructs the holder. A child that cannot be found ends binding with a NullPointerException
 * naming that id, so a half-filled instance is never returned.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;

public final class ProductItemViewBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot; bind passes this same object into cardView as well.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomTypefaceButton buyButton;

  /**
   * Not a child lookup: bind assigns the root itself here, so cardView and getRoot() are one
   * object.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTypefaceTextView descriptionText;

  @NonNull
  public final CustomTypefaceTextView learnMoreButton;

  @NonNull
  public final CustomTypefaceTextView originalPriceText;

  @NonNull
  public final CustomTypefaceTextView priceText;

  @NonNull
  public final CustomTypefaceTextView titleText;

  private ProductItemViewBinding(@NonNull CardView rootView, @NonNull CustomTypefaceButton buyButton,
      @NonNull CardView cardView, @NonNull CustomTypefaceTextView descriptionText,
      @NonNull CustomTypefaceTextView learnMoreButton,
      @NonNull CustomTypefaceTextView originalPriceText,
      @NonNull CustomTypefaceTextView priceText, @NonNull CustomTypefaceTextView titleText) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.cardView = cardView;
    this.descriptionText = descriptionText;
    this.learnMoreButton = learnMoreButton;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // while the add itself happens below only on request. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.product_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buy_button;
      CustomTypefaceButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a CardView fails here
      // with ClassCastException rather than with the missing-id error.
      CardView cardView = (CardView) rootView;

      id = R.id.description_text;
      CustomTypefaceTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      CustomTypefaceTextView learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      CustomTypefaceTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.price_text;
      CustomTypefaceTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductItemViewBinding((CardView) rootView, buyButton, cardView, descriptionText,
          learnMoreButton, originalPriceText, priceText, titleText);
    }
    // Reached only by a break, so id holds the first absent child; for example, if
    // description_text is missing, the message ends with id/description_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
