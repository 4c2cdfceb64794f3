/*
 * Binds the viewholder_friendship_request layout, which has the same three children as the
 * friendship row: text1, text2 and user_avatar. Its top view is a RelativeSelectorLayout. Callers
 * either inflate through one of the two overloads, which both end in bind, or call bind on an
 * existing view. bind resolves the three IDs in order and throws on the first miss, so a returned
 * binding always has every field set.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.base.widgets.UserAvatar;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.selectorlayouts.RelativeSelectorLayout;

public final class ViewholderFriendshipRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeSelectorLayout rootView;

  @NonNull
  public final CustomTypefaceTextView text1;

  @NonNull
  public final CustomTypefaceTextView text2;

  @NonNull
  public final UserAvatar userAvatar;

  private ViewholderFriendshipRequestBinding(@NonNull RelativeSelectorLayout rootView,
      @NonNull CustomTypefaceTextView text1, @NonNull CustomTypefaceTextView text2,
      @NonNull UserAvatar userAvatar) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.userAvatar = userAvatar;
  }

  /**
   * Returns the RelativeSelectorLayout top view as given to the constructor.
   */
  @Override
  @NonNull
  public RelativeSelectorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFriendshipRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFriendshipRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the optional addView below does, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.viewholder_friendship_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFriendshipRequestBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; read only on the failure path.
    int id;
    // A break from any null check exits this block to the exception code; falling through to the
    // end of the block never happens.
    missingId: {
      id = R.id.text1;
      CustomTypefaceTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      CustomTypefaceTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      UserAvatar userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Builds the binding only after all three lookups succeed; the cast throws
      // ClassCastException if the top view is another type.
      return new ViewholderFriendshipRequestBinding((RelativeSelectorLayout) rootView, text1,
          text2, userAvatar);
    }
    // Example: if only user_avatar is missing, text1 and text2 resolve, id ends at
    // R.id.user_avatar, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
