/*
 * Inflates the storage products section layout and holds its root LinearLayout with a RecyclerView
 * and a title text view. Both inflate overloads end in bind. bind checks the list first and then
 * the title, and throws a NullPointerException with the resource name of the first one absent.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewholderStorageProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView storageProductsRecyclerView;

  @NonNull
  public final CustomTypefaceTextView titleText;

  private ViewholderStorageProductsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView storageProductsRecyclerView, @NonNull CustomTypefaceTextView titleText) {
    this.rootView = rootView;
    this.storageProductsRecyclerView = storageProductsRecyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStorageProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not applied until some
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStorageProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The branch below does it, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_storage_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStorageProductsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The list is checked before title_text. If both are absent, the error names
      // storage_products_recycler_view only.
      RecyclerView storageProductsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.storage_products_recycler_view);
      if (storageProductsRecyclerView == null) {
        id = R.id.storage_products_recycler_view;
        break missingId;
      }

      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }

      // The root is cast to LinearLayout here, unlike the ConstraintLayout roots of the other
      // section layouts; a layout root of another type throws ClassCastException.
      return new ViewholderStorageProductsBinding((LinearLayout) rootView,
          storageProductsRecyclerView, titleText);
    }
    // Only an ID set by one of the failed checks reaches this line. It is shown as its
    // package:id/entry name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
