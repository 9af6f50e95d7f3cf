/*
 * Binds a dialog layout whose root RelativeLayout is also exposed as dialogRoot, along with a
 * close image and two text views. inflate builds the tree and forwards it to bind. bind checks the
 * three children in a fixed order and returns a binding through the private constructor. If a
 * child is absent, bind throws with the name of the first absent id.
 */
package com.lanrania.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.permission.R;

public final class LayoutPermDialogAfterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as rootView, because bind fills both fields from the root.
     */
    @NonNull
    public final RelativeLayout dialogRoot;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    private LayoutPermDialogAfterBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout dialogRoot, @NonNull ImageView ivClose,
            @NonNull TextView tvConfirm, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.dialogRoot = dialogRoot;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPermDialogAfterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPermDialogAfterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false, so the inflater returns this root; attaching is handled by
        // addView. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_perm_dialog_after, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPermDialogAfterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById searches only beneath the root. Because dialogRoot is the root
            // itself, it is taken by casting instead, and a non-RelativeLayout root throws
            // ClassCastException.
            RelativeLayout dialogRoot = (RelativeLayout) rootView;

            // The order of the checks decides which id is reported. If both tvConfirm and
            // tvContent are absent, the block exits at tvConfirm, and only that name appears in
            // the message.
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new LayoutPermDialogAfterBinding((RelativeLayout) rootView, dialogRoot, ivClose,
                    tvConfirm, tvContent);
        }
        // id still holds the id of the failed lookup. getResourceName turns it into the name used
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
