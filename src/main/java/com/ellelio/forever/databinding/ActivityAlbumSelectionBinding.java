/*
 * Gives typed access to three views of activity_album_selection. inflate creates the layout, adds
 * it to the parent only when asked, and hands its root to bind. bind checks button, move_check and
 * toolbar in that order and throws, naming the first one absent.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;

/**
 * The views of activity_album_selection that its screen uses, found by id at or beneath the root.
 */
public final class ActivityAlbumSelectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CompoundButton moveCheck;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAlbumSelectionBinding(@NonNull View rootView, @NonNull Button button,
      @NonNull CompoundButton moveCheck, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.moveCheck = moveCheck;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches root; with a parent given, root still takes that parent's
    // layout params.
    View root = inflater.inflate(R.layout.activity_album_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id in it for the message
    // below.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.move_check;
      // findViewById casts to CompoundButton here, so a view with this id but another class throws
      // ClassCastException rather than the NullPointerException below.
      CompoundButton moveCheck = rootView.findViewById(id);
      if (moveCheck == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAlbumSelectionBinding(rootView, button, moveCheck, toolbar);
    }
    // Reached only through a break; bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
