/*
 * Wraps the feedback layout so its root and eleven child views, including two text inputs and two
 * RecyclerViews, can be used as typed fields. Both inflate overloads inflate the layout and hand
 * the root to bind. bind finds each required view once and builds the instance. The root is
 * exposed twice: as the private rootView returned by getRoot and as the public bg field, which
 * hold the same object.
 */
package com.rz.lib_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rz.lib_user.R;

public final class ActivityFeedbackLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView; it comes from casting the root, not from an id lookup.
     */
    @NonNull
    public final ConstraintLayout bg;
    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final EditText etFeedbackContent;
    @NonNull
    public final EditText etPhotoNumber;
    /**
     * Typed as a plain View, so only View methods can be called on it without a cast.
     */
    @NonNull
    public final View fgx1;
    @NonNull
    public final ImageView ivAddPhoto;
    @NonNull
    public final ImageView ivClearPhone;
    @NonNull
    public final ImageView ivContent;
    @NonNull
    public final RecyclerView rvFeedbackType;
    @NonNull
    public final RecyclerView rvPhoto;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tvCommitFeedback;

    /**
     * Private, so an instance exists only after bind has found every child view.
     */
    private ActivityFeedbackLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bg, @NonNull ConstraintLayout clTop,
            @NonNull EditText etFeedbackContent, @NonNull EditText etPhotoNumber,
            @NonNull View fgx1, @NonNull ImageView ivAddPhoto, @NonNull ImageView ivClearPhone,
            @NonNull ImageView ivContent, @NonNull RecyclerView rvFeedbackType,
            @NonNull RecyclerView rvPhoto, @NonNull TextView tv1,
            @NonNull TextView tvCommitFeedback) {
        this.rootView = rootView;
        this.bg = bg;
        this.clTop = clTop;
        this.etFeedbackContent = etFeedbackContent;
        this.etPhotoNumber = etPhotoNumber;
        this.fgx1 = fgx1;
        this.ivAddPhoto = ivAddPhoto;
        this.ivClearPhone = ivClearPhone;
        this.ivContent = ivContent;
        this.rvFeedbackType = rvFeedbackType;
        this.rvPhoto = rvPhoto;
        this.tv1 = tv1;
        this.tvCommitFeedback = tvCommitFeedback;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created without container layout params and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent lets the inflater build matching layout params. The false flag stops it from
        // attaching, so it returns the layout root that bind needs rather than the parent.
        View root = inflater.inflate(R.layout.activity_feedback_layout, parent, false);
        // With attachToParent true, parent must be non-null, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so after a break it names the one that was
        // missing.
        int id;
        missingId: {
            // The root serves as the bg view. The cast throws ClassCastException if the layout
            // root is not a ConstraintLayout, and this happens before any lookup runs.
            ConstraintLayout bg = (ConstraintLayout) rootView;

            id = R.id.clTop;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.etFeedbackContent;
            EditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
            if (etFeedbackContent == null) {
                break missingId;
            }

            id = R.id.etPhotoNumber;
            EditText etPhotoNumber = ViewBindings.findChildViewById(rootView, id);
            if (etPhotoNumber == null) {
                break missingId;
            }

            id = R.id.fgx1;
            View fgx1 = ViewBindings.findChildViewById(rootView, id);
            if (fgx1 == null) {
                break missingId;
            }

            id = R.id.ivAddPhoto;
            ImageView ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivAddPhoto == null) {
                break missingId;
            }

            id = R.id.ivClearPhone;
            ImageView ivClearPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPhone == null) {
                break missingId;
            }

            id = R.id.ivContent;
            ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.rvFeedbackType;
            RecyclerView rvFeedbackType = ViewBindings.findChildViewById(rootView, id);
            if (rvFeedbackType == null) {
                break missingId;
            }

            id = R.id.rvPhoto;
            RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rvPhoto == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tvCommitFeedback;
            TextView tvCommitFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvCommitFeedback == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. rootView is cast again and passed
            // alongside bg, so both fields hold the same reference.
            return new ActivityFeedbackLayoutBinding((ConstraintLayout) rootView, bg, clTop,
                    etFeedbackContent, etPhotoNumber, fgx1, ivAddPhoto, ivClearPhone, ivContent,
                    rvFeedbackType, rvPhoto, tv1, tvCommitFeedback);
        }
        // Example: if rvPhoto is absent, the lookups up to rvFeedbackType succeed, id is left at
        // R.id.rvPhoto, and the thrown message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
