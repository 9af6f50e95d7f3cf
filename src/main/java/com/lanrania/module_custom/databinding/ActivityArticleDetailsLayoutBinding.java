/*
 * Binds the article-details layout's root ConstraintLayout and three required children (a back
 * ImageView, a title TextView and an ArticleProgressWebView) into one holder object. Callers
 * either go through inflate, which builds the view tree and hands it to bind, or call bind
 * directly on a root inflated elsewhere. bind resolves each child by id in a fixed order and
 * either returns a populated instance or throws, naming the first absent id. The fields are final
 * and set once in the private constructor, so a returned binding always holds non-null references.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.lib_base.view.ArticleProgressWebView;
import com.lanrania.module_custom.R;

public final class ActivityArticleDetailsLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ArticleProgressWebView webView;

    private ActivityArticleDetailsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull TextView tvTitle, @NonNull ArticleProgressWebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArticleDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use the parent's layout params
        // while attaching is done separately below. Calling this with attachToParent true needs a
        // non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_article_details_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityArticleDetailsLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            ArticleProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityArticleDetailsLayoutBinding((ConstraintLayout) rootView, ivBack, tvTitle, webView);
        }
        // When the labeled block is left by break, id still holds the id whose lookup failed, so
        // the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
