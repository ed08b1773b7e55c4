/*
 * Passes a bowler selection through Android Parcels: a flag for whether a player is set, plus a
 * name and an id that default to empty. CREATOR rebuilds it with the Parcel constructor, which
 * reads the fields in the order writeToParcel writes them.
 */
package com.calratix.scorer.models

import android.os.Parcel
import android.os.Parcelable

data class BowlerInfo(val playerExist: Boolean, val playerName: String = "", val playerId: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any nonzero int reads back as true, and each read must follow the write order.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (playerExist) 1 else 0)
        out.writeString(playerName)
        out.writeString(playerId)
    }

    companion object CREATOR : Parcelable.Creator<BowlerInfo> {
        override fun createFromParcel(parcel: Parcel): BowlerInfo {
            return BowlerInfo(parcel)
        }

        override fun newArray(size: Int): Array<BowlerInfo?> {
            return arrayOfNulls(size)
        }
    }

}
