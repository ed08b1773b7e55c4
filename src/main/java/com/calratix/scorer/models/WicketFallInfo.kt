/*
 * Carries the state of five ball-type checkboxes plus scored and penalty runs as a Parcelable, so
 * it can go into an Intent or Bundle. The checkbox flags are private to the class.
 */
package com.calratix.scorer.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WicketFallInfo(
    private val wicketChecked: Boolean,
    private val wideChecked: Boolean,
    private val noBallChecked: Boolean,
    private val legByesChecked: Boolean,
    private val byesChecked: Boolean,
    val scoredRuns: Int,
    val penaltyRuns: Int,
    val needRetiredPlayer: Boolean = false
): Parcelable
