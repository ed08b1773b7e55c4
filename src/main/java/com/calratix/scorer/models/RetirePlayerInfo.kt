/*
 * Carries striker and non-striker ids plus two retirement flags between Android components as a
 * Parcelable.
 */
package com.calratix.scorer.models

import android.os.Parcel
import android.os.Parcelable

data class RetirePlayerInfo(val strikerId: String, val nonStrikerId: String,
                            val shouldUseRetiredPlayers: Boolean, val shouldEndInning: Boolean): Parcelable {

    /**
     * Booleans are written as 1 or 0 ints; createFromParcel must read the four values in this same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(strikerId)
        out.writeString(nonStrikerId)
        out.writeInt(if (shouldUseRetiredPlayers) 1 else 0)
        out.writeInt(if (shouldEndInning) 1 else 0)
    }

    override fun describeContents(): Int {
       return 0
    }

    class Creator : Parcelable.Creator<RetirePlayerInfo> {
        override fun createFromParcel(parcel: Parcel): RetirePlayerInfo {
            // A null string in the parcel makes !! throw NullPointerException, and any nonzero int
            // reads as true.
            return RetirePlayerInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RetirePlayerInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RetirePlayerInfo> = Creator()
    }
}
