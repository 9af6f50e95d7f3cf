/*
 * Wraps the fragment_home_layout root as a ConstraintLayout with no child views bound, so the
 * binding exposes only getRoot. inflate creates the tree and passes it to bind, which needs no id
 * lookups.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanrania.module_custom.R;

public final class FragmentHomeLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentHomeLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
        // With no children to check, a null root is the only failure bind reports itself. A root
        // that is not a ConstraintLayout fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentHomeLayoutBinding((ConstraintLayout) rootView);
    }
}
