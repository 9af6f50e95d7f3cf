/*
 * Binds the root ConstraintLayout of activity_privacy_layout and four child views, including a
 * ProgressWebView from the base library, to final fields. inflate creates the tree and calls bind.
 * bind finds each child by id and either returns a new instance or throws, naming the first id it
 * could not find.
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

import com.lanrania.lib_base.view.ProgressWebView;
import com.rz.lib_user.R;

public final class ActivityPrivacyLayoutBinding implements ViewBinding {
	@NonNull private final ConstraintLayout rootView;

	@NonNull public final ConstraintLayout clTop;

	@NonNull public final ImageView ivBack;

	@NonNull public final TextView tvTitle;

	@NonNull public final ProgressWebView webView;

	/**
	 * Private; reached only from bind once all four lookups have succeeded.
	 */
	private ActivityPrivacyLayoutBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout clTop, @NonNull ImageView ivBack, @NonNull TextView tvTitle,
			@NonNull ProgressWebView webView) {
		this.rootView = rootView;
		this.clTop = clTop;
		this.ivBack = ivBack;
		this.tvTitle = tvTitle;
		this.webView = webView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent is not forwarded to the inflater; the root is added to parent afterward,
		// so the method still binds the inflated root rather than the parent view. parent must be
		// non-null when attachToParent is true.
		View root = inflater.inflate(R.layout.activity_privacy_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityPrivacyLayoutBinding bind(@NonNull View rootView) {
		int id;
		// A failed lookup breaks out to the throw, with id still set to the view that was missing.
		missingId: {
			id = R.id.clTop;
			ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
			if (clTop == null) {
				break missingId;
			}

			id = R.id.ivBack;
			ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
			if (ivBack == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			id = R.id.webView;
			ProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			return new ActivityPrivacyLayoutBinding((ConstraintLayout) rootView, clTop, ivBack,
					tvTitle, webView);
		}
		// The message carries the resource name, so a missing webView is reported by a name ending
		// in id/webView.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
