/*
 * Wraps one inflated layout whose root is a LinearLayout and holds the single TextView inside it.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up the child by id
 * and is the only caller of the private constructor.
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
 * ViewBinding class for layout: junk_com_yosoun_card_ui_ygcxqj9_activity_wemkub1
 */
public final class JunkComYosounCardUiYgcxqj9ActivityWemkub1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextPdnjxx;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked that
     * the child exists.
     */
    private JunkComYosounCardUiYgcxqj9ActivityWemkub1Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTextPdnjxx) {
        this.rootView = rootView;
        this.tvTextPdnjxx = tvTextPdnjxx;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JunkComYosounCardUiYgcxqj9ActivityWemkub1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JunkComYosounCardUiYgcxqj9ActivityWemkub1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the XML layout params resolve against it, but attach is always
        // false. Attaching is done separately below, so the inflated root itself is returned. A
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.junk_com_yosoun_card_ui_ygcxqj9_activity_wemkub1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JunkComYosounCardUiYgcxqj9ActivityWemkub1Binding bind(@NonNull View root) {
        int id;
        // This labeled block lets a failed lookup skip the return and fall through to the
        // exception, with id still holding the view that was missing.
        missingId: {
            id = R.id.tv_text_pdnjxx;
            TextView tvText = ViewBindings.findChildViewById(root, id);
            if (tvText == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout. Any other root type throws
            // ClassCastException here.
            return new JunkComYosounCardUiYgcxqj9ActivityWemkub1Binding((LinearLayout) root, tvText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
