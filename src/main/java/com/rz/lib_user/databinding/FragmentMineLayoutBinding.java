/*
 * Gives typed, non-null handles to the views of the fragment_mine_layout resource. Either inflate
 * overload builds the tree and passes its root to bind, which exposes the root itself as bg and
 * resolves ten child views by id. All of them, with the root, go to the private constructor. The
 * first id that is not found aborts bind with a NullPointerException naming it.
 */
package com.rz.lib_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rz.lib_user.R;

public final class FragmentMineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot's result; bind takes it from the root rather
   * than from a lookup, so it can never cause the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivUserArrow;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView tvAccountAction;

  @NonNull
  public final TextView tvLoginStatusTip;

  @NonNull
  public final TextView tvPageTitle;

  /**
   * Only stores references; the null checks happen in bind before this runs.
   */
  private FragmentMineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull ConstraintLayout clUserInfo,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBanner, @NonNull ImageView ivUserArrow,
      @NonNull LinearLayout llUserInfo, @NonNull RecyclerView rvContent,
      @NonNull ScrollView scrollContent, @NonNull TextView tvAccountAction,
      @NonNull TextView tvLoginStatusTip, @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.clUserInfo = clUserInfo;
    this.ivAvatar = ivAvatar;
    this.ivBanner = ivBanner;
    this.ivUserArrow = ivUserArrow;
    this.llUserInfo = llUserInfo;
    this.rvContent = rvContent;
    this.scrollContent = scrollContent;
    this.tvAccountAction = tvAccountAction;
    this.tvLoginStatusTip = tvLoginStatusTip;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent leaves the root without layout parameters from its XML until a
   * container supplies them.
   */
  @NonNull
  public static FragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation; the root is added afterwards when
   * attachToParent is true. If bind then throws, the root stays added, and a true flag with a null
   * parent throws at addView.
   */
  @NonNull
  public static FragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent id, so only that one is reported.
   */
  @NonNull
  public static FragmentMineLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // findChildViewById searches only beneath the root, so the root cannot be obtained through
      // it and is cast directly instead. This cast runs before any lookup, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      // Example: if clUserInfo and ivAvatar resolve but ivBanner is absent, id holds R.id.ivBanner
      // at the break, and the message names ivBanner.
      id = R.id.clUserInfo;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivUserArrow;
      ImageView ivUserArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserArrow == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tvAccountAction;
      TextView tvAccountAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountAction == null) {
        break missingId;
      }

      id = R.id.tvLoginStatusTip;
      TextView tvLoginStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginStatusTip == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // rootView is cast again here, so the rootView and bg arguments are the same object.
      return new FragmentMineLayoutBinding((ConstraintLayout) rootView, bg, clUserInfo, ivAvatar,
          ivBanner, ivUserArrow, llUserInfo, rvContent, scrollContent, tvAccountAction,
          tvLoginStatusTip, tvPageTitle);
    }
    // Turns the id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
