/*
 * Its only function, fail, ignores both arguments and always throws a NullPointerException with no
 * message.
 */
package app.ui

import androidx.viewbinding.ViewBinding

class ValidationHelper<T: ViewBinding> {
    companion object {
        @JvmStatic
        fun <T : ViewBinding> fail(validationHelper: ValidationHelper<T>, binding: T) {
            throw NullPointerException()
        }
    }
}
