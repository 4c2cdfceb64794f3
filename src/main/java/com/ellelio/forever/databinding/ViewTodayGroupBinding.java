/*
 * Binds a grouped card on the today screen: a CardView root, also exposed as groupCard, holding a
 * RecyclerView and a title text view. inflate builds the tree from R.layout.view_today_group,
 * attaches it only on request, and always returns through bind. bind resolves group_recycler
 * before group_title_text and throws on the first one missing.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;

public final class ViewTodayGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final CardView groupCard;

  @NonNull
  public final RecyclerView groupRecycler;

  @NonNull
  public final CustomTypefaceTextView groupTitleText;

  private ViewTodayGroupBinding(@NonNull CardView rootView, @NonNull CardView groupCard,
      @NonNull RecyclerView groupRecycler, @NonNull CustomTypefaceTextView groupTitleText) {
    this.rootView = rootView;
    this.groupCard = groupCard;
    this.groupRecycler = groupRecycler;
    this.groupTitleText = groupTitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTodayGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTodayGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching keeps its layout parameters. Attaching on request needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_today_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTodayGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes the lookups, so a root that is not a CardView throws ClassCastException
      // before any child is searched.
      CardView groupCard = (CardView) rootView;

      // A missing recycler breaks out with this ID still set, so the title lookup is skipped. If
      // both are missing, the message names group_recycler.
      id = R.id.group_recycler;
      RecyclerView groupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupRecycler == null) {
        break missingId;
      }

      id = R.id.group_title_text;
      CustomTypefaceTextView groupTitleText = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleText == null) {
        break missingId;
      }

      return new ViewTodayGroupBinding((CardView) rootView, groupCard, groupRecycler,
          groupTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
