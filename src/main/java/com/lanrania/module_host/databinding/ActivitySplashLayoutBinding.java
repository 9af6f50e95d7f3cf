/*
 * Binds the splash layout. inflate inflates it and hands the view to bind, which looks up the ad
 * container and the progress line by id and wraps them together with the root. A missing view
 * stops bind with a NullPointerException naming the absent id.
 */
package com.lanrania.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.lib_base.view.ProgressView;
import com.lanrania.module_host.R;

public final class ActivitySplashLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ProgressView progressLine;

  private ActivitySplashLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ProgressView progressLine) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.progressLine = progressLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view separately keeps root as the layout itself
    // rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        // break leaves the labelled block, skipping the constructor and reaching the shared throw
        // below.
        break missingId;
      }

      id = R.id.progressLine;
      ProgressView progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a FrameLayout; any other root type gives a
      // ClassCastException here.
      return new ActivitySplashLayoutBinding((FrameLayout) rootView, adContainer, progressLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
