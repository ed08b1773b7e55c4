/*
 * An outcome a dialog can report: dismissed or confirmed, carrying no data.
 */
package app.migration

sealed class DialogResult {
    object Dismissed : DialogResult()

    object Confirmed : DialogResult()
}
