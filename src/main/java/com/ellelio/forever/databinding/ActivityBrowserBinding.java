/*
 * Wraps the activity_browser layout so its screen reaches the single WebView through a typed
 * field. inflate creates the tree and delegates to bind, which returns the binding or throws an
 * exception naming the missing id.
 */
package com.ellelio.forever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellelio.forever.R;

/**
 * The views of activity_browser that its screen uses, found by id at or beneath the root.
 */
public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebView webview;

  private ActivityBrowserBinding(@NonNull View rootView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview;
      // findViewById's generic result is cast on assignment. A view with this id that is not a
      // WebView therefore fails with ClassCastException rather than with the missing-view message
      // below, while a null result is simply assigned and then caught by the check.
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityBrowserBinding(rootView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
