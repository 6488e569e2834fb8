/*
 * Gives typed access to the web view screen: a nested header binding and two FrameLayout
 * containers under a RelativeLayout root. inflate builds R.layout.activity_webview and passes it
 * to bind, which checks the children in order. It throws naming the first absent ID, or else
 * constructs the instance.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.home.R;

/**
 * The fields are set once and never change.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding wrapping the included header. Its children are reached through this object.
   */
  @NonNull
  public final IrobotHeaderBinding headerInclude;

  /**
   * Unlike the screens with a ProgressBar named loading, this loading is a FrameLayout.
   */
  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final FrameLayout webViewContainer;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull IrobotHeaderBinding headerInclude, @NonNull FrameLayout loading,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.loading = loading;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the inflater returns the layout root. addView attaches
   * it only when requested, and that requires a non-null parent.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only when constructing, after all three lookups have
   * passed.
   */
  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id naming it.
    missingId: {
      id = R.id.headerInclude;
      // The header is checked for null first so that IrobotHeaderBinding.bind only receives a
      // present view.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      IrobotHeaderBinding binding_headerInclude = IrobotHeaderBinding.bind(headerInclude);

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((RelativeLayout) rootView, binding_headerInclude, loading,
          webViewContainer);
    }
    // For example, if webViewContainer is absent, the header and loading checks pass. id then
    // equals R.id.webViewContainer and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
