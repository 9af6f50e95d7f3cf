/*
 * Binds the nine named child views of activity_one_click_login_layout, plus its root
 * ConstraintLayout, to final fields. inflate builds the view tree and hands its root to bind,
 * which searches for each id in turn. bind constructs the object only if every view is present;
 * otherwise it throws with the name of the first missing id. After construction nothing changes:
 * every field points into the tree returned by getRoot.
 */
package com.rz.lib_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.rz.lib_user.R;

public final class ActivityOneClickLoginLayoutBinding implements ViewBinding {
	/**
	 * Private root reference; callers obtain it through getRoot.
	 */
	@NonNull private final ConstraintLayout rootView;

	@NonNull public final LinearLayout contentLayout;

	@NonNull public final TextView contentSecondary;

	@NonNull public final CheckBox imgCheckBox;

	@NonNull public final ImageView ivBack;

	@NonNull public final ShapeableImageView ivLogo;

	@NonNull public final FrameLayout privacyContainer;

	@NonNull public final LinearLayout privacyLayout;

	@NonNull public final TextView tvLogin;

	@NonNull public final TextView tvOtherLogin;

	/**
	 * Only bind calls this, after every lookup has returned a non-null view.
	 */
	private ActivityOneClickLoginLayoutBinding(@NonNull ConstraintLayout rootView,
			@NonNull LinearLayout contentLayout, @NonNull TextView contentSecondary,
			@NonNull CheckBox imgCheckBox, @NonNull ImageView ivBack,
			@NonNull ShapeableImageView ivLogo, @NonNull FrameLayout privacyContainer,
			@NonNull LinearLayout privacyLayout, @NonNull TextView tvLogin,
			@NonNull TextView tvOtherLogin) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.contentSecondary = contentSecondary;
		this.imgCheckBox = imgCheckBox;
		this.ivBack = ivBack;
		this.ivLogo = ivLogo;
		this.privacyContainer = privacyContainer;
		this.privacyLayout = privacyLayout;
		this.tvLogin = tvLogin;
		this.tvOtherLogin = tvOtherLogin;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityOneClickLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// Convenience form with no parent; the returned root is not attached anywhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityOneClickLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed only so its layout parameters can be applied to the root.
		// Attachment is left to the explicit addView below, so bind receives the inflated root
		// rather than the parent; a true attachToParent needs a non-null parent.
		View root = inflater.inflate(R.layout.activity_one_click_login_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityOneClickLoginLayoutBinding bind(@NonNull View rootView) {
		// Updated before every lookup so the error path can report which id failed.
		int id;
		// Breaking out of this block skips the constructor call and runs the throw; for example,
		// if tvLogin is absent the block exits there and tvOtherLogin is never searched.
		missingId: {
			id = R.id.contentLayout;
			LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.contentSecondary;
			TextView contentSecondary = ViewBindings.findChildViewById(rootView, id);
			if (contentSecondary == null) {
				break missingId;
			}

			id = R.id.imgCheckBox;
			CheckBox imgCheckBox = ViewBindings.findChildViewById(rootView, id);
			if (imgCheckBox == null) {
				break missingId;
			}

			id = R.id.ivBack;
			ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
			if (ivBack == null) {
				break missingId;
			}

			id = R.id.ivLogo;
			ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
			if (ivLogo == null) {
				break missingId;
			}

			id = R.id.privacyContainer;
			FrameLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
			if (privacyContainer == null) {
				break missingId;
			}

			id = R.id.privacyLayout;
			LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
			if (privacyLayout == null) {
				break missingId;
			}

			id = R.id.tvLogin;
			TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
			if (tvLogin == null) {
				break missingId;
			}

			id = R.id.tvOtherLogin;
			TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
			if (tvOtherLogin == null) {
				break missingId;
			}

			// The root itself is not searched for by id; it is only cast, so a root that is not a
			// ConstraintLayout fails here with ClassCastException.
			return new ActivityOneClickLoginLayoutBinding((ConstraintLayout) rootView, contentLayout,
					contentSecondary, imgCheckBox, ivBack, ivLogo, privacyContainer, privacyLayout,
					tvLogin, tvOtherLogin);
		}
		// Turns the numeric id into its resource name so the message names the view, for example
		// one ending in id/tvLogin.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
