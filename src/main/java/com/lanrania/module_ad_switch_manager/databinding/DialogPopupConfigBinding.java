/*
 * View binding for the dialog_popup_config layout. It has the same structure as the incentive tip
 * binding plus a tvCancel text view. inflate creates the view tree and delegates to bind, which
 * resolves every required child by id and builds an immutable holder. If a lookup fails, it throws
 * a NullPointerException naming the first missing id.
 */
package com.lanrania.module_ad_switch_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_ad_switch_manager.R;

public final class DialogPopupConfigBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout constraintLayout;
    /**
     * Not a child lookup: bind stores the root ConstraintLayout here, so container == getRoot().
     */
    public final ConstraintLayout container;
    public final ImageButton ivClose;
    public final TextView tvAd;
    public final TextView tvCancel;
    public final TextView tvTitle;
    public final TextView tvVip;

    private DialogPopupConfigBinding(ConstraintLayout rootView,
            ConstraintLayout constraintLayout, ConstraintLayout container, ImageButton ivClose,
            TextView tvAd, TextView tvCancel, TextView tvTitle, TextView tvVip) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.container = container;
        this.ivClose = ivClose;
        this.tvAd = tvAd;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
        this.tvVip = tvVip;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogPopupConfigBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent leaves the root's layout_ attributes unresolved until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    public static DialogPopupConfigBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached and added manually when attachToParent is true,
        // so the returned binding wraps the inflated root either way.
        View root = inflater.inflate(R.layout.dialog_popup_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPopupConfigBinding bind(View rootView) {
        int id;
        // Any null lookup jumps past the return to the throw below, with id naming the failing
        // view. The check order is constraintLayout, ivClose, tvAd, tvCancel, tvTitle, tvVip.
        missingId: {
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            // Requires the inflated root to be a ConstraintLayout; any other root type fails here
            // with ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.ivClose;
            ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvAd;
            TextView tvAd = ViewBindings.findChildViewById(rootView, id);
            if (tvAd == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvVip;
            TextView tvVip = ViewBindings.findChildViewById(rootView, id);
            if (tvVip == null) {
                break missingId;
            }

            // The second ConstraintLayout argument is the looked-up child and the third is the
            // root, which becomes container.
            return new DialogPopupConfigBinding((ConstraintLayout) rootView, constraintLayout, root,
                    ivClose, tvAd, tvCancel, tvTitle, tvVip);
        }
        // Converts the numeric id into its resource name so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
