/*
 * Wraps the tag_chip layout, whose root is a single Material Chip with no bound children, so
 * binding is only a null check and a cast.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;
import com.google.android.material.chip.Chip;

public final class TagChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private TagChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static TagChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagChipBinding bind(@NonNull View rootView) {
    // With no child ids to look up, a null root is reported here as a NullPointerException naming
    // rootView. A root that is not a Chip fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TagChipBinding((Chip) rootView);
  }
}
