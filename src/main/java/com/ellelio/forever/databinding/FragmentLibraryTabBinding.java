/*
 * Binds the fragment_library_tab layout, a ForeverSwipeRefreshLayout root holding a list, a block
 * of empty-state texts and two included sub-layouts, to typed fields. The inflate overloads
 * inflate the layout without attaching it, optionally add it to a parent, and pass it to bind.
 * bind looks up ten ids in a fixed order and wraps each included sub-layout in its own binding as
 * soon as it is found. It throws a NullPointerException naming the first missing view. A complete
 * tree yields one immutable binding whose fields all refer to live views in the same hierarchy.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelio.base.widgets.CustomTypefaceTextView;
import com.ellelio.forever.R;
import com.ellelio.forever.ui.widgets.EmptyCoachmarkView;
import com.ellelio.forever.ui.widgets.ForeverSwipeRefreshLayout;

public final class FragmentLibraryTabBinding implements ViewBinding {
  @NonNull
  private final ForeverSwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * A binding object, not a View; the included layout's own children are reached through it.
   */
  @NonNull
  public final ViewLibraryDateContextBinding dateContextView;

  /**
   * Bound under the platform id android.R.id.empty, as a ConstraintLayout that groups the
   * empty-state texts.
   */
  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final CustomTypefaceTextView emptyDescription;

  @NonNull
  public final EmptyCoachmarkView emptyFilterCoachmark;

  @NonNull
  public final CustomTypefaceTextView emptyPlanTitle;

  @NonNull
  public final CustomTypefaceTextView emptyPlanType;

  @NonNull
  public final CustomTypefaceTextView emptyTitle;

  @NonNull
  public final CustomTypefaceTextView emptyUpgrade;

  /**
   * Like dateContextView, this is the nested binding for an included layout.
   */
  @NonNull
  public final ViewFilterFooterBinding filterFooter;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final ForeverSwipeRefreshLayout swipeContainer;

  private FragmentLibraryTabBinding(@NonNull ForeverSwipeRefreshLayout rootView,
      @NonNull RelativeLayout container, @NonNull ViewLibraryDateContextBinding dateContextView,
      @NonNull ConstraintLayout empty, @NonNull CustomTypefaceTextView emptyDescription,
      @NonNull EmptyCoachmarkView emptyFilterCoachmark,
      @NonNull CustomTypefaceTextView emptyPlanTitle, @NonNull CustomTypefaceTextView emptyPlanType,
      @NonNull CustomTypefaceTextView emptyTitle, @NonNull CustomTypefaceTextView emptyUpgrade,
      @NonNull ViewFilterFooterBinding filterFooter, @NonNull RecyclerView recyclerview,
      @NonNull ForeverSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.container = container;
    this.dateContextView = dateContextView;
    this.empty = empty;
    this.emptyDescription = emptyDescription;
    this.emptyFilterCoachmark = emptyFilterCoachmark;
    this.emptyPlanTitle = emptyPlanTitle;
    this.emptyPlanType = emptyPlanType;
    this.emptyTitle = emptyTitle;
    this.emptyUpgrade = emptyUpgrade;
    this.filterFooter = filterFooter;
    this.recyclerview = recyclerview;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ForeverSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; use the three-argument overload to size it against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_library_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryTabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing id, and the lookup
    // order decides which of several missing views is reported.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date_context_view;
      // Found as a plain View because its typed access comes from wrapping it in
      // ViewLibraryDateContextBinding on the next step.
      View dateContextView = ViewBindings.findChildViewById(rootView, id);
      if (dateContextView == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children, so a missing inner view throws
      // from there before any later outer lookup runs.
      ViewLibraryDateContextBinding binding_dateContextView = ViewLibraryDateContextBinding.bind(dateContextView);

      id = android.R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_description;
      CustomTypefaceTextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.empty_filter_coachmark;
      EmptyCoachmarkView emptyFilterCoachmark = ViewBindings.findChildViewById(rootView, id);
      if (emptyFilterCoachmark == null) {
        break missingId;
      }

      id = R.id.empty_plan_title;
      CustomTypefaceTextView emptyPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlanTitle == null) {
        break missingId;
      }

      id = R.id.empty_plan_type;
      CustomTypefaceTextView emptyPlanType = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlanType == null) {
        break missingId;
      }

      id = R.id.empty_title;
      CustomTypefaceTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_upgrade;
      CustomTypefaceTextView emptyUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (emptyUpgrade == null) {
        break missingId;
      }

      id = R.id.filter_footer;
      View filterFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterFooter == null) {
        break missingId;
      }
      // As with the date context, a missing view inside the footer is reported by the nested bind,
      // not by this method's message.
      ViewFilterFooterBinding binding_filterFooter = ViewFilterFooterBinding.bind(filterFooter);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // A root that is not a ForeverSwipeRefreshLayout fails here with ClassCastException, after
      // all child lookups have succeeded.
      ForeverSwipeRefreshLayout swipeContainer = (ForeverSwipeRefreshLayout) rootView;

      return new FragmentLibraryTabBinding((ForeverSwipeRefreshLayout) rootView, container,
          binding_dateContextView, empty, emptyDescription, emptyFilterCoachmark, emptyPlanTitle,
          emptyPlanType, emptyTitle, emptyUpgrade, binding_filterFooter, recyclerview,
          swipeContainer);
    }
    // getResourceName turns the numeric id into its full name, so a missing empty_upgrade gives a
    // message ending in ":id/empty_upgrade".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
