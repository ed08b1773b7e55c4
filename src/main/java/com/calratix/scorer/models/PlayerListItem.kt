/*
 * Wraps a Player as a parcelable list entry with a type code and optional title, compared by the
 * wrapped player's documentId.
 */
package com.calratix.scorer.models

import android.os.Parcel
import android.os.Parcelable

class PlayerListItem: Parcelable {

    var type = TYPE_PLAYER

    var player:Player? = null

    var title: String? = null

    constructor(player:Player) {
        this.player = player
        type = TYPE_PLAYER
        this.title = null
    }

    // The player itself is not parcelled; only type and title are restored
    constructor(parcel: Parcel) {
        type = parcel.readInt()
        title = parcel.readString()
    }

    /**
     * Items compare by documentId when both hold a player; if either lacks one, only the same
     * instance is equal, and non-items never are.
     */
    override fun equals(other: Any?): Boolean {
        var isSame = false
        if(other is PlayerListItem) {
            val otherPlayer = other.player
            val ownPlayer = player
            if (otherPlayer != null && ownPlayer != null) {
                isSame = otherPlayer.documentId == ownPlayer.documentId
            } else {
                isSame = super.equals(other)
            }
        }
        return isSame
    }

    /**
     * Writes type then title, the order the parcel constructor reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_PLAYER = 4097
        /**
         * Exposed as a static field so Android can find the creator when rebuilding items.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerListItem> = object : Parcelable.Creator<PlayerListItem> {
            override fun createFromParcel(source: Parcel): PlayerListItem {
                return PlayerListItem(source)
            }

            override fun newArray(size: Int): Array<PlayerListItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
