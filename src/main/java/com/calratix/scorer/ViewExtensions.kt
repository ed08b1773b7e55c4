/*
 * Short View helpers: hide, show, hideView and showView are aliases of gone and visible, so hidden
 * views take no layout space, and the keyboard helpers forward to KeyboardUtils.
 */
package com.calratix.scorer

import android.view.View
import app.util.KeyboardUtils

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() = gone()

fun View.show() = visible()

fun View.hideView() = gone()

fun View.showView() = visible()

fun View.hideKeyboard() = KeyboardUtils.hideKeyboard(context, this)

fun View.showKeyboard() = KeyboardUtils.showKeyboard(context)

/**
 * A player's name as it is compared with others: trimmed and in lower case.
 */
fun String.normalizeName(): String = trim().lowercase()
