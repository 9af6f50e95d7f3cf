/*
 * Binds the dialog_videofree_ad_already layout: a root ConstraintLayout and three required
 * ImageViews, bg, ivClose and text. Either inflate overload produces the view tree and calls bind.
 * bind looks up the three ids in turn and constructs the holder only when all are present.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class DialogVideofreeAdAlreadyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView text;

    private DialogVideofreeAdAlreadyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
            @NonNull ImageView ivClose, @NonNull ImageView text) {
        this.rootView = rootView;
        this.bg = bg;
        this.ivClose = ivClose;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideofreeAdAlreadyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The single-argument overload forwards a null parent with no attachment, so the root gets no
     * parent layout params. This overload, given a parent and attachToParent true, also adds the
     * root to that parent before binding.
     */
    @NonNull
    public static DialogVideofreeAdAlreadyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_videofree_ad_already, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideofreeAdAlreadyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bg;
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById is generic, so the declared variable type sets the
            // expected class. A view with id text that is not an ImageView fails with
            // ClassCastException instead of the missing-view exception.
            id = R.id.text;
            ImageView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new DialogVideofreeAdAlreadyBinding((ConstraintLayout) rootView, bg, ivClose, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
