/*
 * Pairs an inflated LinearLayout root with the one TextView it must contain. Inflation always
 * passes through bind, which finds the child by id and either builds the binding through the
 * private constructor or throws. The exception names the id that was not found.
 */
package com.lanrania.moduledev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.moduledev.R;

/**
 * ViewBinding class for layout: junk_com_yosoun_card_ui_yvvrvl11_activity_qfpapa0
 */
public final class JunkComYosounCardUiYvvrvl11ActivityQfpapa0Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextZinzik;

    private JunkComYosounCardUiYvvrvl11ActivityQfpapa0Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTextZinzik) {
        this.rootView = rootView;
        this.tvTextZinzik = tvTextZinzik;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent. With no parent, the root's XML layout params are not resolved
     * against any container.
     */
    @NonNull
    public static JunkComYosounCardUiYvvrvl11ActivityQfpapa0Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JunkComYosounCardUiYvvrvl11ActivityQfpapa0Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false even when a parent is given. The parent only shapes layout
        // params, and addView below does the attaching. attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.junk_com_yosoun_card_ui_yvvrvl11_activity_qfpapa0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JunkComYosounCardUiYvvrvl11ActivityQfpapa0Binding bind(@NonNull View root) {
        int id;
        // This labeled block gives a single exit for a failed lookup. break skips the return, and
        // id still identifies the missing view.
        missingId: {
            id = R.id.tv_text_zinzik;
            TextView tvTextZinzik = ViewBindings.findChildViewById(root, id);
            if (tvTextZinzik == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new JunkComYosounCardUiYvvrvl11ActivityQfpapa0Binding((LinearLayout) root,
                    tvTextZinzik);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
