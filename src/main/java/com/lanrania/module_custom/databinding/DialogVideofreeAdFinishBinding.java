/*
 * Binds the dialog_videofree_ad_finish layout: a ConstraintLayout root with four required
 * ImageViews, bg, ivClose, ivText and ivToVideo. The inflate overloads create the root from
 * R.layout.dialog_videofree_ad_finish and pass it to bind, which checks the four ids in that order
 * and returns a binding only if all of them resolve. getRoot returns the same root that was bound,
 * so adding it to a dialog or window uses the tree that the fields point into.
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

public final class DialogVideofreeAdFinishBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivText;

    @NonNull
    public final ImageView ivToVideo;

    private DialogVideofreeAdFinishBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
            @NonNull ImageView ivClose, @NonNull ImageView ivText, @NonNull ImageView ivToVideo) {
        this.rootView = rootView;
        this.bg = bg;
        this.ivClose = ivClose;
        this.ivText = ivText;
        this.ivToVideo = ivToVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideofreeAdFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideofreeAdFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives root the parent's layout params. The
        // manual addView below runs only for a true attachToParent and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_videofree_ad_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideofreeAdFinishBinding bind(@NonNull View rootView) {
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

            id = R.id.ivText;
            ImageView ivText = ViewBindings.findChildViewById(rootView, id);
            if (ivText == null) {
                break missingId;
            }

            // ivToVideo is checked last, so it is reported only when bg, ivClose and ivText were
            // all found.
            id = R.id.ivToVideo;
            ImageView ivToVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivToVideo == null) {
                break missingId;
            }

            return new DialogVideofreeAdFinishBinding((ConstraintLayout) rootView, bg, ivClose, ivText, ivToVideo);
        }
        // After a break the success return is skipped, leaving id set to the failing lookup, which
        // is resolved to a name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
