/*
 * Declares a callback contract with two parameterless, Unit-returning hooks that implementers must
 * both supply.
 */
package app.ui

interface ActionListener {
    fun onConfirm()

    fun onCancel()
}
