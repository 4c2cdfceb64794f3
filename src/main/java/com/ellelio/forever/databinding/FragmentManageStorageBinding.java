/*
 * Binds the fragment_manage_storage layout's views to typed fields under a RelativeLayout root.
 * The layout holds several text views, a KonfettiView, a product container, a progress bar, a card
 * and a StorageStatsView2. Callers use an inflate overload or pass an existing tree to bind. bind
 * looks up all nine children by id in declaration order, then builds the binding in one step. If
 * any child is absent, it throws a NullPointerException that names the first one missing, and no
 * partial binding is returned.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.StorageStatsView2;

import nl.dionsegijn.konfetti.KonfettiView;

public final class FragmentManageStorageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTypefaceTextView addStorageDescription;

  @NonNull
  public final CustomTypefaceTextView addStorageText;

  @NonNull
  public final KonfettiView confetti;

  @NonNull
  public final CustomTypefaceTextView manageStorageText;

  /**
   * A LinearLayout reached by id; nothing here fills it, so its children come from the layout or
   * from callers.
   */
  @NonNull
  public final LinearLayout productContainer;

  /**
   * Bound under the short id progress; being found only requires that id to exist under the root.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CardView storageCard;

  /**
   * Typed as StorageStatsView2, so the view with this id in the layout must be of that class.
   */
  @NonNull
  public final StorageStatsView2 storageStatsView;

  @NonNull
  public final CustomTypefaceTextView titleText;

  private FragmentManageStorageBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTypefaceTextView addStorageDescription,
      @NonNull CustomTypefaceTextView addStorageText, @NonNull KonfettiView confetti,
      @NonNull CustomTypefaceTextView manageStorageText, @NonNull LinearLayout productContainer,
      @NonNull ProgressBar progress, @NonNull CardView storageCard,
      @NonNull StorageStatsView2 storageStatsView, @NonNull CustomTypefaceTextView titleText) {
    this.rootView = rootView;
    this.addStorageDescription = addStorageDescription;
    this.addStorageText = addStorageText;
    this.confetti = confetti;
    this.manageStorageText = manageStorageText;
    this.productContainer = productContainer;
    this.progress = progress;
    this.storageCard = storageCard;
    this.storageStatsView = storageStatsView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params are not resolved and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is manual; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_manage_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageStorageBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so the label's break carries the name of the
    // missing child out of the block.
    missingId: {
      id = R.id.add_storage_description;
      // findChildViewById searches beneath the root, and the declared type must match the view
      // found.
      CustomTypefaceTextView addStorageDescription = ViewBindings.findChildViewById(rootView, id);
      if (addStorageDescription == null) {
        break missingId;
      }

      id = R.id.add_storage_text;
      CustomTypefaceTextView addStorageText = ViewBindings.findChildViewById(rootView, id);
      if (addStorageText == null) {
        break missingId;
      }

      id = R.id.confetti;
      KonfettiView confetti = ViewBindings.findChildViewById(rootView, id);
      if (confetti == null) {
        break missingId;
      }

      id = R.id.manage_storage_text;
      CustomTypefaceTextView manageStorageText = ViewBindings.findChildViewById(rootView, id);
      if (manageStorageText == null) {
        break missingId;
      }

      id = R.id.product_container;
      LinearLayout productContainer = ViewBindings.findChildViewById(rootView, id);
      if (productContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.storage_card;
      CardView storageCard = ViewBindings.findChildViewById(rootView, id);
      if (storageCard == null) {
        break missingId;
      }

      id = R.id.storage_stats_view;
      StorageStatsView2 storageStatsView = ViewBindings.findChildViewById(rootView, id);
      if (storageStatsView == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a non-RelativeLayout root fails with
      // ClassCastException after all nine lookups succeed.
      return new FragmentManageStorageBinding((RelativeLayout) rootView, addStorageDescription,
          addStorageText, confetti, manageStorageText, productContainer, progress, storageCard,
          storageStatsView, titleText);
    }
    // If both confetti and progress are absent, confetti is looked up first, so only
    // ":id/confetti" appears at the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
