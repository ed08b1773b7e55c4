/*
 * Carries the outcome of a dismissal (runs, penalty runs, who was out, the incoming batsman, a
 * helper and whether the batsmen crossed) so it can travel through an Android Parcel.
 */
package com.calratix.scorer.models

import android.os.Parcel
import android.os.Parcelable

data class WicketFallResult(
    val scoredRuns: Int,
    val penaltyRuns: Int,
    val outBatsman: String,
    val newBatsman: String?,
    val whoHelped: String?,
    val batsmenCrossed: Boolean
) : Parcelable {
    /**
     * Fields are written in declaration order, and createFromParcel reads them back in exactly
     * this order, so any field reordered or added here must be mirrored there or every later value
     * is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(scoredRuns)
        dest.writeInt(penaltyRuns)
        dest.writeString(outBatsman)
        dest.writeString(newBatsman)
        dest.writeString(whoHelped)
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(
            if (batsmenCrossed) 1 else 0
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WicketFallResult> = object : Parcelable.Creator<WicketFallResult> {
            override fun createFromParcel(source: Parcel): WicketFallResult {
                return WicketFallResult(
                    scoredRuns = source.readInt(),
                    penaltyRuns = source.readInt(),
                    outBatsman = source.readString()!!,
                    newBatsman = source.readString(),
                    whoHelped = source.readString(),
                    batsmenCrossed = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<WicketFallResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
