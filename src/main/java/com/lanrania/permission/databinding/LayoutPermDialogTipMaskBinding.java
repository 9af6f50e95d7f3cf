/*
 * Binds a dialog layout whose root is a FrameLayout. Unlike the root-level dialogRoot in the other
 * dialog bindings, here dialogRoot is a RelativeLayout found inside the root, alongside two text
 * views. inflate creates the tree and passes it to bind. bind verifies the three children in order
 * and either builds the binding through the private constructor or throws naming the first missing
 * id.
 */
package com.lanrania.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.permission.R;

public final class LayoutPermDialogTipMaskBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is a child of the root found by id, not the root itself, so it can be missing and is
     * checked like the other views.
     */
    @NonNull
    public final RelativeLayout dialogRoot;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private LayoutPermDialogTipMaskBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout dialogRoot, @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.dialogRoot = dialogRoot;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPermDialogTipMaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPermDialogTipMaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the inflater returns the FrameLayout root. attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_perm_dialog_tip_mask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPermDialogTipMaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // dialogRoot is checked first. If it is absent, its id is the one reported, even when
            // tvContent or tvTitle is also missing.
            id = R.id.dialogRoot;
            RelativeLayout dialogRoot = ViewBindings.findChildViewById(rootView, id);
            if (dialogRoot == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new LayoutPermDialogTipMaskBinding((FrameLayout) rootView, dialogRoot, tvContent,
                    tvTitle);
        }
        // id is left at the failed lookup, and getResourceName converts it to a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
