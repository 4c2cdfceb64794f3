/*
 * Inflates the order history row layout and holds its root ConstraintLayout with seven typeface
 * text views for the date, name, on, order number label and value, price and tax. Both inflate
 * overloads end in bind. bind looks up the seven views in a fixed order, and the first one absent
 * stops the lookups and becomes the ID in a thrown NullPointerException.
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

public final class ViewholderOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView dateText;

  @NonNull
  public final CustomTypefaceTextView nameText;

  @NonNull
  public final CustomTypefaceTextView onText;

  @NonNull
  public final CustomTypefaceTextView orderNumberLabel;

  @NonNull
  public final CustomTypefaceTextView orderNumberText;

  @NonNull
  public final CustomTypefaceTextView priceText;

  @NonNull
  public final CustomTypefaceTextView taxText;

  private ViewholderOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView dateText, @NonNull CustomTypefaceTextView nameText,
      @NonNull CustomTypefaceTextView onText, @NonNull CustomTypefaceTextView orderNumberLabel,
      @NonNull CustomTypefaceTextView orderNumberText,
      @NonNull CustomTypefaceTextView priceText, @NonNull CustomTypefaceTextView taxText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.nameText = nameText;
    this.onText = onText;
    this.orderNumberLabel = orderNumberLabel;
    this.orderNumberText = orderNumberText;
    this.priceText = priceText;
    this.taxText = taxText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the XML root are not applied, so the view gets
    // layout params only when a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens in the branch below, which calls addView on
    // parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOrderHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Each check writes id and leaves the labeled block before the next lookup. With date_text
      // present but name_text and tax_text both absent, for example, id holds name_text and the
      // error names only that view.
      CustomTypefaceTextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
      if (dateText == null) {
        id = R.id.date_text;
        break missingId;
      }

      CustomTypefaceTextView nameText = ViewBindings.findChildViewById(rootView, R.id.name_text);
      if (nameText == null) {
        id = R.id.name_text;
        break missingId;
      }

      CustomTypefaceTextView onText = ViewBindings.findChildViewById(rootView, R.id.on_text);
      if (onText == null) {
        id = R.id.on_text;
        break missingId;
      }

      CustomTypefaceTextView orderNumberLabel = ViewBindings.findChildViewById(rootView, R.id.order_number_label);
      if (orderNumberLabel == null) {
        id = R.id.order_number_label;
        break missingId;
      }

      CustomTypefaceTextView orderNumberText = ViewBindings.findChildViewById(rootView, R.id.order_number_text);
      if (orderNumberText == null) {
        id = R.id.order_number_text;
        break missingId;
      }

      CustomTypefaceTextView priceText = ViewBindings.findChildViewById(rootView, R.id.price_text);
      if (priceText == null) {
        id = R.id.price_text;
        break missingId;
      }

      CustomTypefaceTextView taxText = ViewBindings.findChildViewById(rootView, R.id.tax_text);
      if (taxText == null) {
        id = R.id.tax_text;
        break missingId;
      }

      // This return is reached only after all seven lookups have succeeded. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewholderOrderHistoryBinding((ConstraintLayout) rootView, dateText, nameText,
          onText, orderNumberLabel, orderNumberText, priceText, taxText);
    }
    // The integer ID is shown as its resource name of the form package:id/entry, for example
    // ending in id/price_text when priceText was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
