/*
 * Holds typed references to fourteen required children of the dialog_videofree_ad layout under a
 * RelativeLayout root: five Guidelines, three ImageViews, two LinearLayouts, a SeekBar and three
 * TextViews. inflate creates the tree and delegates to bind. bind resolves the ids in declaration
 * order and builds the holder through the private constructor only when every one is found. A
 * caller gets either a complete binding or a NullPointerException naming the first missing id, and
 * no partial binding is ever returned.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class DialogVideofreeAdBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The Guideline fields are exposed alongside the visible widgets because bind requires them
     * too. Removing a guideline from the layout makes bind throw, even though the guideline draws
     * nothing.
     */
    @NonNull
    public final Guideline guidelineH1;

    @NonNull
    public final Guideline guidelineH2;

    @NonNull
    public final Guideline guidelineH3;

    @NonNull
    public final Guideline guidelineV1;

    @NonNull
    public final Guideline guidelineV2;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final ImageView ivToVideo;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    /**
     * The SeekBar is reached only through this field. Its range and progress stay as the inflated
     * layout sets them, since bind only looks it up.
     */
    @NonNull
    public final SeekBar seekBarVideoFree;

    @NonNull
    public final TextView tvIsFreeText;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTimeText;

    private DialogVideofreeAdBinding(@NonNull RelativeLayout rootView, @NonNull Guideline guidelineH1,
            @NonNull Guideline guidelineH2, @NonNull Guideline guidelineH3, @NonNull Guideline guidelineV1,
            @NonNull Guideline guidelineV2, @NonNull ImageView ivClose, @NonNull ImageView ivTitle,
            @NonNull ImageView ivToVideo, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
            @NonNull SeekBar seekBarVideoFree, @NonNull TextView tvIsFreeText, @NonNull TextView tvTime,
            @NonNull TextView tvTimeText) {
        this.rootView = rootView;
        this.guidelineH1 = guidelineH1;
        this.guidelineH2 = guidelineH2;
        this.guidelineH3 = guidelineH3;
        this.guidelineV1 = guidelineV1;
        this.guidelineV2 = guidelineV2;
        this.ivClose = ivClose;
        this.ivTitle = ivTitle;
        this.ivToVideo = ivToVideo;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.seekBarVideoFree = seekBarVideoFree;
        this.tvIsFreeText = tvIsFreeText;
        this.tvTime = tvTime;
        this.tvTimeText = tvTimeText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideofreeAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideofreeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for root. Attaching is
        // a separate addView call, so a true attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.dialog_videofree_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideofreeAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the same order as the fields. If guidelineH1 and ivClose are both
            // absent, id is R.id.guidelineH1 when the block exits, so only that name reaches the
            // exception.
            id = R.id.guidelineH1;
            Guideline guidelineH1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineH1 == null) {
                break missingId;
            }

            id = R.id.guidelineH2;
            Guideline guidelineH2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineH2 == null) {
                break missingId;
            }

            id = R.id.guidelineH3;
            Guideline guidelineH3 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineH3 == null) {
                break missingId;
            }

            id = R.id.guidelineV1;
            Guideline guidelineV1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineV1 == null) {
                break missingId;
            }

            id = R.id.guidelineV2;
            Guideline guidelineV2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineV2 == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivTitle;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.ivToVideo;
            ImageView ivToVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivToVideo == null) {
                break missingId;
            }

            id = R.id.ll1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll2;
            LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.seekBarVideoFree;
            // Because the variable is declared as SeekBar, a view with this id of another class
            // fails with ClassCastException from the generic lookup, not with the missing-view
            // exception.
            SeekBar seekBarVideoFree = ViewBindings.findChildViewById(rootView, id);
            if (seekBarVideoFree == null) {
                break missingId;
            }

            id = R.id.tvIsFreeText;
            TextView tvIsFreeText = ViewBindings.findChildViewById(rootView, id);
            if (tvIsFreeText == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTimeText;
            TextView tvTimeText = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeText == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout, matching getRoot's return type. A
            // different root class throws ClassCastException here, after all fourteen lookups have
            // succeeded.
            return new DialogVideofreeAdBinding((RelativeLayout) rootView, guidelineH1, guidelineH2, guidelineH3,
                    guidelineV1, guidelineV2, ivClose, ivTitle, ivToVideo, ll1, ll2, seekBarVideoFree, tvIsFreeText,
                    tvTime, tvTimeText);
        }
        // getResourceName turns the numeric id into its package-qualified resource name, so the
        // message shows a readable name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
