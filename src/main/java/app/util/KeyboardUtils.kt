/*
 * Static helpers over the context's InputMethodManager. Hiding needs a view attached to a window,
 * for its token.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtils {
    fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(context: Context) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This is a toggle, so calling it while the keyboard is already up hides it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
