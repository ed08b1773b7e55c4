/*
 * Parcelable notification. The Parcel constructor reads id, title, message, receivedTime and
 * isRead in the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor. Equality depends only on id.
 */
package com.calratix.scorer.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Notification data model.
 */
open class Notification() : Parcelable {

    var id: Int = 0
    /**
     * writeToParcel reads title and message, so both must be assigned before parceling, or it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
    lateinit var message: String
    var receivedTime: Long = 0
    var isRead: Boolean = false

    constructor(source: Parcel) : this() {
        id = source.readInt()
        // A null string falls back to "", so an unparceled instance never leaves these lateinit
        // properties unset.
        title = source.readString()?:""
        message = source.readString()?:""
        receivedTime = source.readLong()
        // Only exactly 1 counts as read, matching the 1 or 0 the writer stores.
        isRead = source.readInt() == 1
    }

    override fun equals(other: Any?): Boolean {
        // Two notifications with the same id are equal even when their title, message or read
        // state differ.
        return other is Notification && other.id == id
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeLong(receivedTime)
        dest.writeInt(if(isRead) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        const val MESSAGE = "message"
        const val TITLE = "title"
        const val EXTRA_NOTIFICATION = "notification"

        /**
         * JvmField makes CREATOR a static field, where Android expects a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = object : Parcelable.Creator<Notification> {
            override fun createFromParcel(source: Parcel): Notification {
                return Notification(source)
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
