/*
 * Binds a dialog layout whose root RelativeLayout is exposed both as the root and as dialogRoot.
 * It also holds a content container and four text views. inflate builds the tree and delegates to
 * bind. bind verifies the five children one after another and either constructs the binding
 * through the private constructor or throws with the first missing id.
 */
package com.lanrania.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.permission.R;

public final class LayoutPermDialogPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This refers to the same object as rootView; bind assigns both from the root view.
     */
    @NonNull
    public final RelativeLayout dialogRoot;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTop;

    private LayoutPermDialogPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout dialogRoot, @NonNull RelativeLayout rlContent,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
            @NonNull TextView tvTop) {
        this.rootView = rootView;
        this.dialogRoot = dialogRoot;
        this.rlContent = rlContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTop = tvTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPermDialogPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPermDialogPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, since attach is false. The root is attached
        // below only if attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_perm_dialog_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPermDialogPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast rather than looked up, because findChildViewById only searches
            // beneath the root. If the root is not a RelativeLayout, this throws
            // ClassCastException.
            RelativeLayout dialogRoot = (RelativeLayout) rootView;

            id = R.id.rlContent;
            // The result type is inferred from the assignment. A view with this id that is not a
            // RelativeLayout fails with ClassCastException rather than reaching the null check.
            RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            // The checks run in the order rlContent, tvCancel, tvConfirm, tvContent, tvTop. For
            // example, if tvCancel and tvTop are both absent, only tvCancel is reported, because
            // the block exits at the first failure.
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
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

            id = R.id.tvTop;
            TextView tvTop = ViewBindings.findChildViewById(rootView, id);
            if (tvTop == null) {
                break missingId;
            }

            return new LayoutPermDialogPreviewBinding((RelativeLayout) rootView, dialogRoot,
                    rlContent, tvCancel, tvConfirm, tvContent, tvTop);
        }
        // id holds whichever lookup failed last. The resource name makes it readable in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
