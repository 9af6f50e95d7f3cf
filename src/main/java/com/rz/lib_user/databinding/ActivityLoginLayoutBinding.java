/*
 * Binds the views of the activity_login_layout resource to typed, final fields so callers can
 * reach each widget without repeated lookups. The static inflate methods inflate that layout and
 * pass its root to bind. bind looks up each of the sixteen child views by id in a fixed order. It
 * either builds an instance through the private constructor or throws, naming the first id it
 * could not find. Once built, the object holds no further state: getRoot returns the root
 * ConstraintLayout, and every other field is a direct reference into that same view tree.
 */
package com.rz.lib_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.rz.lib_user.R;

public final class ActivityLoginLayoutBinding implements ViewBinding {
	/**
	 * Kept private and exposed through getRoot; it is the same object bind received, cast to
	 * ConstraintLayout.
	 */
	@NonNull private final ConstraintLayout rootView;

	@NonNull public final FrameLayout actionContainer;

	@NonNull public final LinearLayout captchaContainer;

	@NonNull public final TextView contentSecondary;

	@NonNull public final EditText edCaptcha;

	@NonNull public final EditText edPhone;

	@NonNull public final EditText edSms;

	@NonNull public final CheckBox imgCheckBox;

	@NonNull public final ImageView ivBack;

	@NonNull public final ImageView ivCaptcha;

	@NonNull public final ShapeableImageView ivLogo;

	@NonNull public final FrameLayout privacyContainer;

	@NonNull public final LinearLayout privacyLayout;

	@NonNull public final ScrollView scrollContent;

	@NonNull public final TextView tvLogin;

	@NonNull public final TextView tvRefreshCaptcha;

	@NonNull public final TextView tvSms;

	/**
	 * Private, so the only way to get an instance is bind, which has already checked each argument
	 * against null.
	 */
	private ActivityLoginLayoutBinding(@NonNull ConstraintLayout rootView,
			@NonNull FrameLayout actionContainer, @NonNull LinearLayout captchaContainer,
			@NonNull TextView contentSecondary, @NonNull EditText edCaptcha, @NonNull EditText edPhone,
			@NonNull EditText edSms, @NonNull CheckBox imgCheckBox, @NonNull ImageView ivBack,
			@NonNull ImageView ivCaptcha, @NonNull ShapeableImageView ivLogo,
			@NonNull FrameLayout privacyContainer, @NonNull LinearLayout privacyLayout,
			@NonNull ScrollView scrollContent, @NonNull TextView tvLogin,
			@NonNull TextView tvRefreshCaptcha, @NonNull TextView tvSms) {
		this.rootView = rootView;
		this.actionContainer = actionContainer;
		this.captchaContainer = captchaContainer;
		this.contentSecondary = contentSecondary;
		this.edCaptcha = edCaptcha;
		this.edPhone = edPhone;
		this.edSms = edSms;
		this.imgCheckBox = imgCheckBox;
		this.ivBack = ivBack;
		this.ivCaptcha = ivCaptcha;
		this.ivLogo = ivLogo;
		this.privacyContainer = privacyContainer;
		this.privacyLayout = privacyLayout;
		this.scrollContent = scrollContent;
		this.tvLogin = tvLogin;
		this.tvRefreshCaptcha = tvRefreshCaptcha;
		this.tvSms = tvSms;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes a null parent and false, so the result is a detached tree the caller attaches
		// itself, for example via setContentView(binding.getRoot()).
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with the parent but attachToParent false lets the parent shape the root's
		// layout parameters while still returning the inflated root rather than the parent; the
		// following addView then attaches it.
		View root = inflater.inflate(R.layout.activity_login_layout, parent, false);
		// When attachToParent is true, parent must be non-null, since it is used directly here.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityLoginLayoutBinding bind(@NonNull View rootView) {
		// Each lookup first stores its id here, so after a break this still holds the id of the
		// view that was not found.
		int id;
		// Any break out of this labeled block skips the return and falls through to the throw
		// below; lookups run in the order written, so only the first missing view is reported even
		// if several are absent.
		missingId: {
			id = R.id.actionContainer;
			FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
			if (actionContainer == null) {
				break missingId;
			}

			id = R.id.captchaContainer;
			LinearLayout captchaContainer = ViewBindings.findChildViewById(rootView, id);
			if (captchaContainer == null) {
				break missingId;
			}

			id = R.id.contentSecondary;
			TextView contentSecondary = ViewBindings.findChildViewById(rootView, id);
			if (contentSecondary == null) {
				break missingId;
			}

			id = R.id.edCaptcha;
			EditText edCaptcha = ViewBindings.findChildViewById(rootView, id);
			if (edCaptcha == null) {
				break missingId;
			}

			id = R.id.edPhone;
			EditText edPhone = ViewBindings.findChildViewById(rootView, id);
			if (edPhone == null) {
				break missingId;
			}

			id = R.id.edSms;
			EditText edSms = ViewBindings.findChildViewById(rootView, id);
			if (edSms == null) {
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

			id = R.id.ivCaptcha;
			ImageView ivCaptcha = ViewBindings.findChildViewById(rootView, id);
			if (ivCaptcha == null) {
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

			id = R.id.scrollContent;
			ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
			if (scrollContent == null) {
				break missingId;
			}

			id = R.id.tvLogin;
			TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
			if (tvLogin == null) {
				break missingId;
			}

			id = R.id.tvRefreshCaptcha;
			TextView tvRefreshCaptcha = ViewBindings.findChildViewById(rootView, id);
			if (tvRefreshCaptcha == null) {
				break missingId;
			}

			id = R.id.tvSms;
			TextView tvSms = ViewBindings.findChildViewById(rootView, id);
			if (tvSms == null) {
				break missingId;
			}

			// Reached only when all sixteen lookups succeeded; the cast throws ClassCastException
			// if the passed view is not a ConstraintLayout.
			return new ActivityLoginLayoutBinding((ConstraintLayout) rootView, actionContainer,
					captchaContainer, contentSecondary, edCaptcha, edPhone, edSms, imgCheckBox,
					ivBack, ivCaptcha, ivLogo, privacyContainer, privacyLayout, scrollContent,
					tvLogin, tvRefreshCaptcha, tvSms);
		}
		// getResourceName gives the full package:type/entry name, so a missing edPhone yields a
		// name ending in id/edPhone.
		String missingId = rootView.getResources().getResourceName(id);
		// A missing view surfaces as an unchecked NullPointerException rather than as a null
		// field.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
