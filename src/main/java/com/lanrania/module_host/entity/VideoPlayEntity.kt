/*
 * Holds a parent video record with its children; Parcelize makes the whole nested list parcelable.
 */
package com.lanrania.module_host.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoPlayEntity(
    val children: List<VideoPlayChildren>,
    val id: Int,
    val pid: String,
    val status: Int,
    val title: String,
    val url: String
) : Parcelable
