/*
 * Gives typed handles to the four views of the item_setting_layout resource. inflate builds the
 * tree and passes its root to bind, which resolves ivBack, ivContent, tvName and tvRemarks by id
 * and passes them to the private constructor. The first id that is not found stops bind with a
 * NullPointerException naming it, and no binding is returned.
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

public final class ItemSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemarks;

  /**
   * Only stores references; the null checks live in bind.
   */
  private ItemSettingLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivContent, @NonNull TextView tvName, @NonNull TextView tvRemarks) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivContent = ivContent;
    this.tvName = tvName;
    this.tvRemarks = tvRemarks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent leaves the root without layout parameters from its XML until it is
   * placed in a container.
   */
  @NonNull
  public static ItemSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is told not to attach, so parent only supplies layout parameters; the root is
   * added afterwards when attachToParent is true, and a null parent then throws at addView.
   */
  @NonNull
  public static ItemSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent view. Example: if ivBack and ivContent resolve but tvName is
   * absent, id holds R.id.tvName at the break, the message names tvName, and tvRemarks is never
   * searched.
   */
  @NonNull
  public static ItemSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other type throws a
      // ClassCastException after all four lookups passed.
      return new ItemSettingLayoutBinding((ConstraintLayout) rootView, ivBack, ivContent, tvName,
          tvRemarks);
    }
    // Converts the id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
