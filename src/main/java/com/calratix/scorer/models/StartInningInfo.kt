/*
 * Bundles what is needed to start an inning as a Parcelable: both team ids, the toss winner,
 * overs, maximum overs and the opted-to code.
 */
package com.calratix.scorer.models

import android.os.Parcel
import android.os.Parcelable

data class StartInningInfo(
        val teamOneId: String,
        val teamTwoId: String,
        val tossWonBy: String,
        val overs: Int,
        val maxOvers: Int,
        val optedTo: Int
): Parcelable {
    /**
     * Must read three strings and then three ints in exactly the order writeToParcel writes them,
     * or values land in the wrong fields; a null string throws NullPointerException through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(teamOneId)
        out.writeString(teamTwoId)
        out.writeString(tossWonBy)
        out.writeInt(overs)
        out.writeInt(maxOvers)
        out.writeInt(optedTo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StartInningInfo> {
        override fun createFromParcel(parcel: Parcel): StartInningInfo {
            return StartInningInfo(parcel)
        }

        override fun newArray(size: Int): Array<StartInningInfo?> {
            return arrayOfNulls(size)
        }
    }
}
