/*
 * Wraps the about-us layout so its root and nine child views can be used as typed fields. Both
 * inflate overloads inflate the layout and pass the root to bind. bind can also take a view that
 * was inflated elsewhere. It finds each required view once, and the resulting instance keeps them
 * in final fields and returns the top ConstraintLayout from getRoot.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.rz.lib_user.R;

public final class ActivityAboutUsLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final ImageView ivContent;
    @NonNull
    public final ShapeableImageView ivLogo;
    @NonNull
    public final TextView tvAppDesc;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvCompanyName;
    @NonNull
    public final TextView tvPrivacyPolicy;
    @NonNull
    public final TextView tvUserService;

    /**
     * Private, so an instance exists only after bind has found every view non-null.
     */
    private ActivityAboutUsLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTop, @NonNull ImageView ivContent,
            @NonNull ShapeableImageView ivLogo, @NonNull TextView tvAppDesc,
            @NonNull TextView tvAppName, @NonNull TextView tvAppVersion,
            @NonNull TextView tvCompanyName, @NonNull TextView tvPrivacyPolicy,
            @NonNull TextView tvUserService) {
        this.rootView = rootView;
        this.clTop = clTop;
        this.ivContent = ivContent;
        this.ivLogo = ivLogo;
        this.tvAppDesc = tvAppDesc;
        this.tvAppName = tvAppName;
        this.tvAppVersion = tvAppVersion;
        this.tvCompanyName = tvCompanyName;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvUserService = tvUserService;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that fit it. The false flag keeps
        // the inflater from attaching, so it returns the layout root that bind needs rather than
        // the parent.
        View root = inflater.inflate(R.layout.activity_about_us_layout, parent, false);
        // Attaching is done by hand here, so a true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutUsLayoutBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the view that was missing.
        int id;
        // The labeled block gives a single exit: any null lookup breaks out to the throw below,
        // and only a complete set of views reaches the return.
        missingId: {
            id = R.id.clTop;
            // Lookups run in field order, so if several ids are absent, the first one checked is
            // the one reported.
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.ivContent;
            ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tvAppDesc;
            TextView tvAppDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAppDesc == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvAppVersion;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tvCompanyName;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tvPrivacyPolicy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tvUserService;
            TextView tvUserService = ViewBindings.findChildViewById(rootView, id);
            if (tvUserService == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException.
            return new ActivityAboutUsLayoutBinding((ConstraintLayout) rootView, clTop, ivContent,
                    ivLogo, tvAppDesc, tvAppName, tvAppVersion, tvCompanyName, tvPrivacyPolicy,
                    tvUserService);
        }
        // Example: if ivLogo is absent, id still holds R.id.ivLogo, its full resource name is
        // looked up, and the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
