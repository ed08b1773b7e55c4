/*
 * Room entity and Firestore model holding one match's scoring rules (runs and extra balls for
 * no-balls and wides, whether each is enabled, player limit) along with owner, timestamps,
 * archive/delete flags and sync state. Parceling is written by hand, so writeToParcel and
 * Creator.createFromParcel must handle the same sixteen values in the same order, which is also
 * the constructor's parameter order. equals and hashCode both cover all sixteen properties.
 */
package com.calratix.scorer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName

@Entity(tableName = "MatchSetting")
@IgnoreExtraProperties
data class MatchSetting(
    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = DOCUMENT_ID)
    var documentId: String = "",

    @ColumnInfo(name = MATCH_ID)
    var matchId : String = "",

    var runsForNoBall: Int = 1,
    var runsForWideBall: Int = 1,
    var extraBallForNoBall: Boolean = true,
    var extraBallForWideBall: Boolean = true,
    var isNoBallEnabled: Boolean = true,
    var isWideBallEnabled: Boolean = true,
    var maxPlayers: Int = 11,
    var createdDate : Long = 0,
    var updatedDate : Long = 0,
    var isArchived: Boolean = false,
    var isDeleted: Boolean = false,
    @ColumnInfo(name = OWNER_ID)
    @PropertyName("ownerId")
    var ownerId: String = "",
    var isSynced: Boolean = false,
    var lastSyncedTime: Long = 0
):Parcelable{
    /**
     * Prints one setting per line and leaves out documentId, isSynced and lastSyncedTime.
     */
    override fun toString(): String {
        return "Match Id: $matchId\n" +
                "No balls enabled: $isNoBallEnabled\n" +
                "Runs for no Ball: $runsForNoBall\n" +
                "Extra balls for no balls: $extraBallForNoBall\n" +
                "Wide balls enabled: $isWideBallEnabled\n" +
                "Runs for wide balls: $runsForWideBall\n" +
                "Extra balls for wide balls: $extraBallForWideBall\n" +
                "Maximum players: $maxPlayers\n" +
                "Owner Id: $ownerId\n" +
                "Deleted: $isDeleted\n" +
                "Archived: $isArchived\n" +
                "Created date: $createdDate\n" +
                "Updated date: $updatedDate\n"
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every property, sync state included, so two copies that differ only in isSynced or
     * lastSyncedTime are unequal; keep it in step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchSetting) return false

        if (documentId != other.documentId) return false
        if (matchId != other.matchId) return false
        if (runsForNoBall != other.runsForNoBall) return false
        if (runsForWideBall != other.runsForWideBall) return false
        if (extraBallForNoBall != other.extraBallForNoBall) return false
        if (extraBallForWideBall != other.extraBallForWideBall) return false
        if (isNoBallEnabled != other.isNoBallEnabled) return false
        if (isWideBallEnabled != other.isWideBallEnabled) return false
        if (maxPlayers != other.maxPlayers) return false
        if (createdDate != other.createdDate) return false
        if (updatedDate != other.updatedDate) return false
        if (isArchived != other.isArchived) return false
        if (isDeleted != other.isDeleted) return false
        if (ownerId != other.ownerId) return false
        if (isSynced != other.isSynced) return false
        if (lastSyncedTime != other.lastSyncedTime) return false

        return true
    }

    /**
     * Folds the same sixteen properties as equals with a 31 multiplier: booleans count as 1 or 0,
     * and Ints are added directly.
     */
    override fun hashCode(): Int {
        var result = documentId.hashCode()
        result = 31 * result + matchId.hashCode()
        result = 31 * result + runsForNoBall
        result = 31 * result + runsForWideBall
        result = 31 * result + (if (extraBallForNoBall) 1 else 0)
        result = 31 * result + (if (extraBallForWideBall) 1 else 0)
        result = 31 * result + (if (isNoBallEnabled) 1 else 0)
        result = 31 * result + (if (isWideBallEnabled) 1 else 0)
        result = 31 * result + maxPlayers
        // Long.hashCode XORs the high and low 32 bits, so timestamps beyond Int range still affect
        // the result.
        result = 31 * result + createdDate.hashCode()
        result = 31 * result + updatedDate.hashCode()
        result = 31 * result + (if (isArchived) 1 else 0)
        result = 31 * result + (if (isDeleted) 1 else 0)
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (if (isSynced) 1 else 0)
        result = 31 * result + lastSyncedTime.hashCode()
        return result
    }


    companion object {
        const val MATCH_ID = "matchId"
        const val OWNER_ID = "ownerId"
        const val DOCUMENT_ID = "documentId"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MatchSetting> = Creator()
    }

    /**
     * Reads must follow writeToParcel exactly: two strings, two ints, four flags, maxPlayers, two
     * longs, two flags, ownerId, isSynced, lastSyncedTime. Moving any one read shifts every read
     * after it.
     */
    class Creator : Parcelable.Creator<MatchSetting> {
        override fun createFromParcel(parcel: Parcel): MatchSetting {
            // Values are passed by position into the constructor, and any non-zero int decodes as
            // true.
            return MatchSetting(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong()
            )
        }

        /**
         * Returns an array of nulls for Parcel's array support.
         */
        override fun newArray(size: Int): Array<MatchSetting?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Booleans are written as 1 or 0 ints, which createFromParcel turns back into flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(documentId)
        out.writeString(matchId)
        out.writeInt(runsForNoBall)
        out.writeInt(runsForWideBall)
        out.writeInt(if(extraBallForNoBall)1 else 0)
        out.writeInt(if(extraBallForWideBall)1 else 0)
        out.writeInt(if(isNoBallEnabled)1 else 0)
        out.writeInt(if(isWideBallEnabled)1 else 0)
        out.writeInt(maxPlayers)
        out.writeLong(createdDate)
        out.writeLong(updatedDate)
        out.writeInt(if(isArchived)1 else 0)
        out.writeInt(if(isDeleted)1 else 0)
        // ownerId comes after the archive and delete flags, matching its place in the constructor,
        // not its place next to matchId.
        out.writeString(ownerId)
        out.writeInt(if(isSynced) 1 else 0)
        out.writeLong(lastSyncedTime)
    }
}
