/*
 * Loads images with Glide using a cross-fade transition. Because ShapeableImageView is an
 * ImageView, the second overload is picked for it but behaves the same. loadGif decodes a resource
 * id as an animated GIF.
 */
package com.lanrania.lib_base.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.imageview.ShapeableImageView

object ImageLoader {

    fun load(context: Context, url: String, target: ImageView) {
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)
    }

    fun load(context: Context, url: String, target: ShapeableImageView) {
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)
    }

    fun loadGif(context: Context, resId: Int, target: ImageView) {
        Glide.with(context)
            .asGif()
            .load(resId)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)
    }
}
