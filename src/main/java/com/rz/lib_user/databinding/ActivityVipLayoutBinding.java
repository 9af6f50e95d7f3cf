/*
 * Gives typed, non-null handles to the views of the activity_vip_layout resource so callers avoid
 * repeated lookups and casts. Either inflate overload builds the view tree and passes its root to
 * bind; bind can also be called directly on a root the caller already has. bind resolves seventeen
 * child views by id in a fixed order and hands them, with the root, to the private constructor.
 * The first id that is not found aborts with a NullPointerException naming it, and no binding is
 * returned.
 */
package com.rz.lib_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rz.lib_user.R;

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and set once there.
 */
public final class ActivityVipLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object that was passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedTextView btnAliPay;

  @NonNull
  public final CheckedTextView btnWechatPay;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clCurGood;

  @NonNull
  public final ConstraintLayout clPayWay;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView ivPurchase;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final RecyclerView rvUserEvaluationContent;

  @NonNull
  public final TextView tvCurGoodDesc;

  @NonNull
  public final TextView tvEvaluationSign;

  @NonNull
  public final TextView tvPayWayTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipProtocol;

  private ActivityVipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView btnAliPay, @NonNull CheckedTextView btnWechatPay,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clCurGood,
      @NonNull ConstraintLayout clPayWay, @NonNull ConstraintLayout clTop,
      @NonNull ImageView imgBack, @NonNull TextView ivPurchase, @NonNull ImageView ivTop,
      @NonNull NestedScrollView nsv, @NonNull RecyclerView rvGoods,
      @NonNull RecyclerView rvUserEvaluationContent, @NonNull TextView tvCurGoodDesc,
      @NonNull TextView tvEvaluationSign, @NonNull TextView tvPayWayTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvVipProtocol) {
    this.rootView = rootView;
    this.btnAliPay = btnAliPay;
    this.btnWechatPay = btnWechatPay;
    this.clBottom = clBottom;
    this.clCurGood = clCurGood;
    this.clPayWay = clPayWay;
    this.clTop = clTop;
    this.imgBack = imgBack;
    this.ivPurchase = ivPurchase;
    this.ivTop = ivTop;
    this.nsv = nsv;
    this.rvGoods = rvGoods;
    this.rvUserEvaluationContent = rvUserEvaluationContent;
    this.tvCurGoodDesc = tvCurGoodDesc;
    this.tvEvaluationSign = tvEvaluationSign;
    this.tvPayWayTitle = tvPayWayTitle;
    this.tvTitle = tvTitle;
    this.tvVipProtocol = tvVipProtocol;
  }

  /**
   * Returns the root already typed as ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; without a parent, LayoutInflater builds no layout parameters for the
   * root from its XML attributes, so whatever container later receives the view decides them.
   */
  @NonNull
  public static ActivityVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so parent only supplies layout parameters, then adds the root
   * itself when attachToParent is true; this keeps the inflated view the layout root rather than
   * the parent. A true flag with a null parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static ActivityVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches beneath rootView and returns null for an absent id
   * instead of throwing. The lookups follow declaration order, so when several ids are missing
   * only the first is reported. Example: if btnAliPay and btnWechatPay resolve but clBottom is
   * absent, id still holds R.id.clBottom at the break, the message names clBottom, and the
   * remaining fourteen ids are never searched.
   */
  @NonNull
  public static ActivityVipLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Every successful path returns inside this labeled block; control reaches the code after it
    // only through a break, which means a view was missing.
    missingId: {
      id = R.id.btnAliPay;
      CheckedTextView btnAliPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAliPay == null) {
        break missingId;
      }

      id = R.id.btnWechatPay;
      CheckedTextView btnWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatPay == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clCurGood;
      ConstraintLayout clCurGood = ViewBindings.findChildViewById(rootView, id);
      if (clCurGood == null) {
        break missingId;
      }

      id = R.id.clPayWay;
      ConstraintLayout clPayWay = ViewBindings.findChildViewById(rootView, id);
      if (clPayWay == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivPurchase;
      TextView ivPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchase == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.rvUserEvaluationContent;
      RecyclerView rvUserEvaluationContent = ViewBindings.findChildViewById(rootView, id);
      if (rvUserEvaluationContent == null) {
        break missingId;
      }

      id = R.id.tvCurGoodDesc;
      TextView tvCurGoodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCurGoodDesc == null) {
        break missingId;
      }

      id = R.id.tvEvaluationSign;
      TextView tvEvaluationSign = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluationSign == null) {
        break missingId;
      }

      id = R.id.tvPayWayTitle;
      TextView tvPayWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWayTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVipProtocol;
      TextView tvVipProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvVipProtocol == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, even though every lookup succeeded.
      return new ActivityVipLayoutBinding((ConstraintLayout) rootView, btnAliPay, btnWechatPay,
          clBottom, clCurGood, clPayWay, clTop, imgBack, ivPurchase, ivTop, nsv, rvGoods,
          rvUserEvaluationContent, tvCurGoodDesc, tvEvaluationSign, tvPayWayTitle, tvTitle,
          tvVipProtocol);
    }
    // getResourceName turns the numeric id held at the break into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
