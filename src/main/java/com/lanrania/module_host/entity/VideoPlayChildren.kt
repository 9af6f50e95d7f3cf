/*
 * Holds one child video item's fields; Parcelize generates the Parcelable code so instances can
 * travel in Bundles or Intents.
 */
package com.lanrania.module_host.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoPlayChildren(
    val cover: String,
    val duration: Int,
    val id: Int,
    val oss_url: String,
    val pid: String,
    val status: Int,
    val title: String,
    val url: String,
    val vid: String
) : Parcelable
