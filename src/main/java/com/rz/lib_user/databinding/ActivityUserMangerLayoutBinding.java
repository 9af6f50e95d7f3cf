/*
 * Binds the root ConstraintLayout of activity_user_manger_layout and its named views to final
 * fields. inflate builds the tree and calls bind, which looks up each child id in turn and throws
 * with the name of the first missing id if any lookup fails. One field, bg, is the root view
 * itself rather than a child, so it and the private rootView field refer to the same object. The
 * finished instance holds no state beyond these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rz.lib_user.R;

public final class ActivityUserMangerLayoutBinding implements ViewBinding {
	/**
	 * Same object as bg; exposed through getRoot.
	 */
	@NonNull private final ConstraintLayout rootView;

	@NonNull public final ConstraintLayout accountCard;

	@NonNull public final LinearLayout actionLayout;

	/**
	 * Not a separate child: bind fills it with the root view, so changes made through bg also
	 * affect getRoot().
	 */
	@NonNull public final ConstraintLayout bg;

	@NonNull public final LinearLayout infoCard;

	@NonNull public final ImageView ivAvatar;

	@NonNull public final ImageView ivBack;

	@NonNull public final LinearLayout riskCard;

	@NonNull public final ScrollView scrollContent;

	@NonNull public final TextView tvAccountStatus;

	@NonNull public final TextView tvExit;

	@NonNull public final TextView tvInfoTitle;

	@NonNull public final TextView tvOff;

	@NonNull public final TextView tvPhone;

	@NonNull public final TextView tvTitle;

	@NonNull public final TextView tvVipExpire;

	@NonNull public final TextView tvVipStatus;

	/**
	 * Private; bind supplies rootView and bg as the same ConstraintLayout.
	 */
	private ActivityUserMangerLayoutBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout accountCard, @NonNull LinearLayout actionLayout,
			@NonNull ConstraintLayout bg, @NonNull LinearLayout infoCard, @NonNull ImageView ivAvatar,
			@NonNull ImageView ivBack, @NonNull LinearLayout riskCard, @NonNull ScrollView scrollContent,
			@NonNull TextView tvAccountStatus, @NonNull TextView tvExit, @NonNull TextView tvInfoTitle,
			@NonNull TextView tvOff, @NonNull TextView tvPhone, @NonNull TextView tvTitle,
			@NonNull TextView tvVipExpire, @NonNull TextView tvVipStatus) {
		this.rootView = rootView;
		this.accountCard = accountCard;
		this.actionLayout = actionLayout;
		this.bg = bg;
		this.infoCard = infoCard;
		this.ivAvatar = ivAvatar;
		this.ivBack = ivBack;
		this.riskCard = riskCard;
		this.scrollContent = scrollContent;
		this.tvAccountStatus = tvAccountStatus;
		this.tvExit = tvExit;
		this.tvInfoTitle = tvInfoTitle;
		this.tvOff = tvOff;
		this.tvPhone = tvPhone;
		this.tvTitle = tvTitle;
		this.tvVipExpire = tvVipExpire;
		this.tvVipStatus = tvVipStatus;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityUserMangerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root is returned detached, and the caller attaches it.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityUserMangerLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating against parent without attaching keeps the return value as the inflated root.
		// That root is then added by hand only when attachToParent is true, which requires a
		// non-null parent.
		View root = inflater.inflate(R.layout.activity_user_manger_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityUserMangerLayoutBinding bind(@NonNull View rootView) {
		// Holds the id being looked up so the throw below can name it.
		int id;
		// Lookups run in the written order, and the first null breaks out of this block to the
		// throw, so later views are not searched.
		missingId: {
			id = R.id.accountCard;
			ConstraintLayout accountCard = ViewBindings.findChildViewById(rootView, id);
			if (accountCard == null) {
				break missingId;
			}

			id = R.id.actionLayout;
			LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
			if (actionLayout == null) {
				break missingId;
			}

			// bg is the root view itself, taken by casting rootView instead of by lookup, since
			// findChildViewById searches the root's children. This step records no id and can fail
			// only with ClassCastException.
			ConstraintLayout bg = (ConstraintLayout) rootView;

			id = R.id.infoCard;
			LinearLayout infoCard = ViewBindings.findChildViewById(rootView, id);
			if (infoCard == null) {
				break missingId;
			}

			id = R.id.ivAvatar;
			ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
			if (ivAvatar == null) {
				break missingId;
			}

			id = R.id.ivBack;
			ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
			if (ivBack == null) {
				break missingId;
			}

			id = R.id.riskCard;
			LinearLayout riskCard = ViewBindings.findChildViewById(rootView, id);
			if (riskCard == null) {
				break missingId;
			}

			id = R.id.scrollContent;
			ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
			if (scrollContent == null) {
				break missingId;
			}

			id = R.id.tvAccountStatus;
			TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
			if (tvAccountStatus == null) {
				break missingId;
			}

			id = R.id.tvExit;
			TextView tvExit = ViewBindings.findChildViewById(rootView, id);
			if (tvExit == null) {
				break missingId;
			}

			id = R.id.tvInfoTitle;
			TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvInfoTitle == null) {
				break missingId;
			}

			id = R.id.tvOff;
			TextView tvOff = ViewBindings.findChildViewById(rootView, id);
			if (tvOff == null) {
				break missingId;
			}

			id = R.id.tvPhone;
			TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
			if (tvPhone == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			id = R.id.tvVipExpire;
			TextView tvVipExpire = ViewBindings.findChildViewById(rootView, id);
			if (tvVipExpire == null) {
				break missingId;
			}

			id = R.id.tvVipStatus;
			TextView tvVipStatus = ViewBindings.findChildViewById(rootView, id);
			if (tvVipStatus == null) {
				break missingId;
			}

			// This cast repeats the one made for bg, so a wrong root type would already have
			// thrown above.
			return new ActivityUserMangerLayoutBinding((ConstraintLayout) rootView, accountCard,
					actionLayout, bg, infoCard, ivAvatar, ivBack, riskCard, scrollContent,
					tvAccountStatus, tvExit, tvInfoTitle, tvOff, tvPhone, tvTitle, tvVipExpire,
					tvVipStatus);
		}
		// Converts the recorded id to a resource name, for example one ending in id/tvVipStatus
		// when that last lookup fails.
		String missingId = rootView.getResources().getResourceName(id);
		// Unchecked, so callers such as inflate propagate it without declaring it.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
