/*
 * Immutable data class of two Int and three Long fields; equality and copy use all five.
 */
package com.calratix.scorer.models

data class BackupSetting (
    val frequency: Int,
    val network: Int,
    val localBackupTime: Long,
    val googleDriveBackupTime: Long,
    val size: Long
)
