/*
 * Inflates the notifications header layout and holds its root ConstraintLayout with two typeface
 * text views. Both inflate overloads end in bind. bind finds each text view by ID in a fixed order
 * and throws a NullPointerException with the resource name of the first one absent.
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

public final class ViewholderNotificationsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypefaceTextView markReadText;

  @NonNull
  public final CustomTypefaceTextView titleText;

  private ViewholderNotificationsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypefaceTextView markReadText, @NonNull CustomTypefaceTextView titleText) {
    this.rootView = rootView;
    this.markReadText = markReadText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNotificationsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNotificationsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the branch below adds the view itself and so
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.viewholder_notifications_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNotificationsHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // mark_read_text is checked before title_text. If both are absent, the error names
      // mark_read_text only.
      CustomTypefaceTextView markReadText = ViewBindings.findChildViewById(rootView, R.id.mark_read_text);
      if (markReadText == null) {
        id = R.id.mark_read_text;
        break missingId;
      }

      CustomTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }

      // This constructor is reached only after both lookups succeed. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewholderNotificationsHeaderBinding((ConstraintLayout) rootView, markReadText,
          titleText);
    }
    // Only an ID set by one of the failed checks above reaches this line. The integer is turned
    // into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
