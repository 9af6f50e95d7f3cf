/*
 * Gives typed handles to the two views of the item_feedback_type_layout resource. inflate builds
 * the tree and passes its root to bind, which looks up ivChoose and tvFeedbackType by id and
 * passes them to the private constructor. A missing id ends bind with a NullPointerException that
 * names it.
 */
package com.rz.lib_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rz.lib_user.R;

public final class ItemFeedbackTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvFeedbackType;

  /**
   * Only stores references, with no checks of its own; bind guarantees neither is null.
   */
  private ItemFeedbackTypeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChoose, @NonNull TextView tvFeedbackType) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.tvFeedbackType = tvFeedbackType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; parent only supplies layout parameters, and the root is added
   * manually when attachToParent is true, which fails on a null parent.
   */
  @NonNull
  public static ItemFeedbackTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feedback_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order decides the message: with both views absent only ivChoose is reported, because the
   * first break skips the tvFeedbackType lookup.
   */
  @NonNull
  public static ItemFeedbackTypeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivChoose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tvFeedbackType;
      TextView tvFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other type throws a
      // ClassCastException after both lookups passed.
      return new ItemFeedbackTypeLayoutBinding((ConstraintLayout) rootView, ivChoose,
          tvFeedbackType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
