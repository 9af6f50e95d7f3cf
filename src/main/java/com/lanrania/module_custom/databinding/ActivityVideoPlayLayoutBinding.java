/*
 * Binds the video-play layout: a root ConstraintLayout holding an ad FrameLayout, a RecyclerView,
 * two TextViews and a StandardGSYVideoPlayer. inflate builds the tree from
 * R.layout.activity_video_play_layout and passes it to bind, and bind may also be called on a root
 * inflated elsewhere. bind checks the five children in declaration order and stops at the first
 * one not found. The thrown message therefore reports only that id, even if later ones are also
 * absent.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ActivityVideoPlayLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adFrameLayout;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final TextView tvList;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final StandardGSYVideoPlayer videoPlayer;

    private ActivityVideoPlayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrameLayout,
            @NonNull RecyclerView rvContent, @NonNull TextView tvList, @NonNull TextView tvTitle,
            @NonNull StandardGSYVideoPlayer videoPlayer) {
        this.rootView = rootView;
        this.adFrameLayout = adFrameLayout;
        this.rvContent = rvContent;
        this.tvList = tvList;
        this.tvTitle = tvTitle;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching applies the parent's layout params to root. A
        // true attachToParent then adds root by hand, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_video_play_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPlayLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The label marks the success path. Every failed lookup breaks out to the code after the
        // block and skips the constructor, while id keeps the value of the lookup that failed.
        missingId: {
            id = R.id.adFrameLayout;
            FrameLayout adFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (adFrameLayout == null) {
                break missingId;
            }

            id = R.id.rvContent;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.tvList;
            TextView tvList = ViewBindings.findChildViewById(rootView, id);
            if (tvList == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.videoPlayer;
            StandardGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout. A root of another type
            // raises ClassCastException here rather than the NullPointerException below.
            return new ActivityVideoPlayLayoutBinding((ConstraintLayout) rootView, adFrameLayout, rvContent, tvList,
                    tvTitle, videoPlayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
