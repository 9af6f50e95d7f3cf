/*
 * Binds one layout: a LinearLayout root plus a required TextView child. The inflate methods build
 * the views and delegate to bind. bind resolves the child by id and, on success, constructs the
 * binding through the private constructor; otherwise it throws with the missing id's name.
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
 * ViewBinding class for layout: junk_com_yosoun_card_ui_yvvrvl11_activity_wjntgc2
 */
public final class JunkComYosounCardUiYvvrvl11ActivityWjntgc2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextPjplbs;

    private JunkComYosounCardUiYvvrvl11ActivityWjntgc2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTextPjplbs) {
        this.rootView = rootView;
        this.tvTextPjplbs = tvTextPjplbs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JunkComYosounCardUiYvvrvl11ActivityWjntgc2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JunkComYosounCardUiYvvrvl11ActivityWjntgc2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here on purpose, so that the inflater returns the inflated root rather
        // than parent. When attachToParent is true, the next line adds the root, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.junk_com_yosoun_card_ui_yvvrvl11_activity_wjntgc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JunkComYosounCardUiYvvrvl11ActivityWjntgc2Binding bind(@NonNull View root) {
        int id;
        // If the child is absent, break leaves this block before the return and reaches the throw.
        // id then holds the id that failed.
        missingId: {
            id = R.id.tv_text_pjplbs;
            TextView tvText = ViewBindings.findChildViewById(root, id);
            if (tvText == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout.
            return new JunkComYosounCardUiYvvrvl11ActivityWjntgc2Binding((LinearLayout) root, tvText);
        }
        // The resource name gives a readable form of the failing id for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
