/*
 * Describes one settings entry by a type code, an optional title and description, and an enabled
 * flag that defaults to true.
 */
package com.calratix.scorer.models

data class Setting(
        val type: Int,
        val title: String?,
        val description: String?,
        val enable: Boolean = true
) {
    companion object {
        /**
         * Codes for the type field; each constant has its own value.
         */
        const val TYPE_HOW_TO_USE = 4097
        const val TYPE_ARCHIVE_MATCHES = 4098
        const val TYPE_RATE_APP = 4099
        const val TYPE_CREDITS = 4100
        const val TYPE_LICENSES = 4101
        const val TYPE_ABOUT = 4102
        const val TYPE_REMOVE_ADS = 4103
        const val TYPE_MATCH_SETTINGS = 4104
        const val TYPE_GUEST_USER = 4105
        const val TYPE_GOOGLE_USER = 4112
        const val TYPE_BACKUP = 4113
    }
}
