/*
 * Swallows every touch that reaches it by returning true from onTouchEvent, so the views beneath
 * get none; hiding it lets touches through again.
 */
package com.calratix.scorer.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * An overlay laid over the scoring screen while the match is being saved: shown, it takes every
 * touch, so nothing under it can be tapped.
 */
class NoTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        isClickable = true
        isFocusable = true
    }

    /**
     * Lint's performClick warning is suppressed because touches are only consumed here, never
     * turned into clicks.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
