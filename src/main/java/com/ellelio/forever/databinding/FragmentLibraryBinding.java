/*
 * Binds the fragment_library layout's views to typed, final fields, so callers reach them without
 * repeated lookups. Both inflate overloads end in bind, which is also the entry point for a tree
 * that is already inflated. bind finds each required child by id in a fixed order, then builds the
 * binding in one constructor call. A missing child aborts with a NullPointerException that names
 * it, and the root must be a ForeverSwipeRefreshLayout.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.EmptyCoachmarkView;
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;

public final class FragmentLibraryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete type.
   */
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  @NonNull
  public final EmptyCoachmarkView empty;

  @NonNull
  public final LinearLayout ownerMessageContainer;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView removeOwnerMessageImage;

  /**
   * Same object as rootView, because bind assigns the one cast root to both fields.
   */
  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  private FragmentLibraryBinding(@NonNull ForeverSwipeRefreshLayout rootView,
      @NonNull EmptyCoachmarkView empty, @NonNull LinearLayout ownerMessageContainer,
      @NonNull RecyclerView recyclerview, @NonNull ImageView removeOwnerMessageImage,
      @NonNull ForeverSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.ownerMessageContainer = ownerMessageContainer;
    this.recyclerview = recyclerview;
    this.removeOwnerMessageImage = removeOwnerMessageImage;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ForeverSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and its layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before searching, so after a break id still names the child that was not
    // found; only the first missing child in this order is reported.
    missingId: {
      id = android.R.id.empty;
      EmptyCoachmarkView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.owner_message_container;
      LinearLayout ownerMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerMessageContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.remove_owner_message_image;
      ImageView removeOwnerMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (removeOwnerMessageImage == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root of another type fails here with
      // ClassCastException rather than the missing-id message.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      return new FragmentLibraryBinding((ForeverSwipeRefreshLayout) rootView, empty,
          ownerMessageContainer, recyclerview, removeOwnerMessageImage, swipeContainer);
    }
    // Reached only through a break; for a missing recyclerview, the message ends with the full
    // resource name, "…:id/recyclerview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
