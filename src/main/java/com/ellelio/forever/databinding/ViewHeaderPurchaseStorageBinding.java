/*
 * Gives typed access to the purchase-storage header, a ConstraintLayout root that holds one
 * required button. inflate creates the views from R.layout.view_header_purchase_storage,
 * optionally adds them to a parent, and passes the root to bind. bind fails with a
 * NullPointerException naming buy_button when that child is absent.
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

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.CustomTypefaceButton;

public final class ViewHeaderPurchaseStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceButton buyButton;

  private ViewHeaderPurchaseStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceButton buyButton) {
    this.rootView = rootView;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderPurchaseStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderPurchaseStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps its layout parameters. A requested
    // attach then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_header_purchase_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderPurchaseStorageBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id set to R.id.buy_button, the only ID checked, so a failure always names
    // that button.
    missingId: {
      id = R.id.buy_button;
      CustomTypefaceButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // The root cast runs only after the button lookup succeeds, so a root of the wrong type
      // surfaces as ClassCastException, not as the missing-ID message.
      return new ViewHeaderPurchaseStorageBinding((ConstraintLayout) rootView, buyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
