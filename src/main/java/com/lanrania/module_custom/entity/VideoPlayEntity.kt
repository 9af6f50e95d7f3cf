/*
 * Describes a video group with its child items and converts it to and from an Android Parcel. The
 * children are written first as a count followed by each child's own fields, then the group's
 * scalar fields; createFromParcel must read in that same order.
 */
package com.lanrania.module_custom.entity

import android.os.Parcel
import android.os.Parcelable

data class VideoPlayEntity(
    val children: List<VideoPlayChildren>,
    val id: Int,
    val pid: String,
    val status: Int,
    val title: String,
    val url: String
) : Parcelable {

    class Creator : Parcelable.Creator<VideoPlayEntity> {
        override fun createFromParcel(parcel: Parcel): VideoPlayEntity {
            // The count prefix tells how many child records follow; with two children the parcel
            // holds 2, two nine-field child records, then id, pid, status, title and url.
            val size = parcel.readInt()
            val list = ArrayList<VideoPlayChildren>(size)
            for (i in 0 until size) {
                list.add(VideoPlayChildren.CREATOR.createFromParcel(parcel))
            }
            return VideoPlayEntity(
                list,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )

        }

        override fun newArray(size: Int): Array<VideoPlayEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlayEntity> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(children.size)
            children.forEach {
                it.writeToParcel(dest, flags)
            }
            writeInt(id)
            writeString(pid)
            writeInt(status)
            writeString(title)
            writeString(url)
        }
    }

}
