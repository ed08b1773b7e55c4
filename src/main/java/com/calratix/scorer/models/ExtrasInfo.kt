/*
 * Immutable count of byes, leg byes, wides, no balls and penalty runs that travels through Android
 * Parcels, with every field defaulting to 0. writeToParcel writes five ints, and CREATOR rebuilds
 * the object through the Parcel constructor.
 */
package com.calratix.scorer.models

import android.os.Parcel
import android.os.Parcelable

data class ExtrasInfo(
        val byes: Int = 0, val legByes: Int = 0,
        val wideBalls: Int = 0,
        val noBalls: Int = 0,
        val penaltyRuns: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads are positional: if byes 1 and legByes 2 were written, swapping the first two reads
     * would restore byes as 2.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(byes)
        out.writeInt(legByes)
        out.writeInt(wideBalls)
        out.writeInt(noBalls)
        out.writeInt(penaltyRuns)
    }

    companion object CREATOR : Parcelable.Creator<ExtrasInfo> {
        override fun createFromParcel(parcel: Parcel): ExtrasInfo {
            return ExtrasInfo(parcel)
        }

        override fun newArray(size: Int): Array<ExtrasInfo?> {
            return arrayOfNulls(size)
        }
    }
}
