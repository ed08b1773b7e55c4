/*
 * Carries the ids of the retired player, that player's stat record and the incoming player, so
 * they can be passed between Android components as a Parcelable.
 */
package com.calratix.scorer.models

import android.os.Parcel
import android.os.Parcelable

data class RetirePlayerResult(
        val retiredPlayerId: String,
        val retiredPlayerStatId: String,
        val newPlayerId: String
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them; a null string in the parcel
     * throws NullPointerException through the !! assertions.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(retiredPlayerId)
        out.writeString(retiredPlayerStatId)
        out.writeString(newPlayerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetirePlayerResult> {
        override fun createFromParcel(parcel: Parcel): RetirePlayerResult {
            return RetirePlayerResult(parcel)
        }

        override fun newArray(size: Int): Array<RetirePlayerResult?> {
            return arrayOfNulls(size)
        }
    }
}
