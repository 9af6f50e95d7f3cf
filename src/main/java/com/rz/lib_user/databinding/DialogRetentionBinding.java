/*
 * Gives typed, non-null handles to the views of the dialog_retention layout. inflate builds the
 * view tree and passes its root to bind, which resolves seven child views by id and passes them
 * with the root to the private constructor. A missing id stops bind with a NullPointerException
 * naming that id, and no binding is returned.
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

public final class DialogRetentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvHH;

  @NonNull
  public final TextView tvMM;

  @NonNull
  public final TextView tvSS;

  /**
   * Only stores references; bind has already checked each one for null before calling it.
   */
  private DialogRetentionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView ivCancel,
      @NonNull TextView tvHH, @NonNull TextView tvMM, @NonNull TextView tvSS) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivCancel = ivCancel;
    this.tvHH = tvHH;
    this.tvMM = tvMM;
    this.tvSS = tvSS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout parameters from its XML attributes until a container
   * assigns them.
   */
  @NonNull
  public static DialogRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is told not to attach, so parent only supplies layout parameters; the root is
   * added manually when attachToParent is true, and a null parent with a true flag throws at
   * addView.
   */
  @NonNull
  public static DialogRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_retention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. Example: if imageView through ivCancel resolve but tvHH does not,
   * id holds R.id.tvHH when the break runs, so the message names tvHH and tvMM and tvSS are never
   * searched.
   */
  @NonNull
  public static DialogRetentionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tvHH;
      TextView tvHH = ViewBindings.findChildViewById(rootView, id);
      if (tvHH == null) {
        break missingId;
      }

      id = R.id.tvMM;
      TextView tvMM = ViewBindings.findChildViewById(rootView, id);
      if (tvMM == null) {
        break missingId;
      }

      id = R.id.tvSS;
      TextView tvSS = ViewBindings.findChildViewById(rootView, id);
      if (tvSS == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout; any other type fails with a
      // ClassCastException after all seven lookups passed.
      return new DialogRetentionBinding((ConstraintLayout) rootView, imageView, imageView2,
          imageView3, ivCancel, tvHH, tvMM, tvSS);
    }
    // Resolves the id held at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
