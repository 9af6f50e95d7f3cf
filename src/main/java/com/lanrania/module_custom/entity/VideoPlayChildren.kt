/*
 * Describes one playable video item and converts it to and from an Android Parcel. writeToParcel
 * writes nine fields in a fixed order and the nested Creator reads them back in that same order,
 * so both must change together.
 */
package com.lanrania.module_custom.entity

import android.os.Parcel
import android.os.Parcelable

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
) : Parcelable {

    class Creator : Parcelable.Creator<VideoPlayChildren> {
        /**
         * Reads in exactly the write order; a null string in the parcel throws here because of the
         * non-null assertions.
         */
        override fun createFromParcel(parcel: Parcel) = VideoPlayChildren(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<VideoPlayChildren?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlayChildren> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(cover)
            writeInt(duration)
            writeInt(id)
            writeString(oss_url)
            writeString(pid)
            writeInt(status)
            writeString(title)
            writeString(url)
            writeString(vid)
        }
    }
}
