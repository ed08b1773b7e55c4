/*
 * Builds and shows AlertDialogs for a progress message, archive and unarchive confirmations, a
 * one-button message and two-button prompts, passing taps and closes to an optional
 * DialogCallback. Each public show method creates the dialog, attaches a dismiss listener, shows
 * it at once and returns it so the caller can close it later. Every titled dialog wraps its title
 * in a SpannableString carrying a typeface loaded from the font_bold asset. Button handlers
 * dismiss the dialog themselves, which also fires its dismiss listener, so the callback receives
 * dismiss after a button tap as well as after a back or outside-touch close.
 */
package app.migration

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.calratix.scorer.R
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils

/**
 * All the Dialogs are defined here.
 */
object Dialogs {
    /**
     * onConfirm runs for the confirming button, onCancel for the other one, and dismiss whenever
     * the dialog closes; each has an empty default.
     */
    interface DialogCallback {
        fun onConfirm() {}

        fun onCancel() {}

        fun dismiss() {}
    }

    /**
     * The which argument is ignored; the handler attached to a button already identifies that
     * button.
     */
    private fun onPositiveClick(callback: DialogCallback?, di: DialogInterface, which: Int) {
        // The dialog is dismissed before the callback runs, so dismiss is delivered first, then
        // onConfirm.
        di.dismiss()
        callback?.onConfirm()
    }

    /**
     * Dismiss listener of the two-button dialogs; the DialogInterface is unused.
     */
    private fun onDismissAction(callback: DialogCallback?, di: DialogInterface?) {
        callback?.dismiss()
    }

    /**
     * The progress dialog has no buttons and cannot be cancelled by the user, so this is its only
     * callback, and it fires only when the caller dismisses the returned dialog.
     */
    private fun onProgressDismiss(callback: DialogCallback?, di: DialogInterface?) {
        callback?.dismiss()
    }

    /**
     * The Unarchive button reports onConfirm and Cancel reports onCancel.
     */
    private fun onUnarchiveClick(callback: DialogCallback?, di: DialogInterface, which: Int) {
        di.dismiss()
        callback?.onConfirm()
    }

    /**
     * Besides onCancel, the callback also gets dismiss through onUnarchiveDismiss, because
     * dismissing here fires that listener.
     */
    private fun onUnarchiveCancelClick(callback: DialogCallback?, di: DialogInterface, which: Int) {
        di.dismiss()
        callback?.onCancel()
    }

    private fun onUnarchiveDismiss(callback: DialogCallback?, di: DialogInterface?) {
        callback?.dismiss()
    }

    /**
     * As with unarchive, the Archive button reports onConfirm and Cancel reports onCancel.
     */
    private fun onArchiveClick(callback: DialogCallback?, di: DialogInterface, which: Int) {
        di.dismiss()
        callback?.onConfirm()
    }

    /**
     * Cancel on the archive dialog reports onCancel, and the dismiss it triggers also reports
     * dismiss.
     */
    private fun onArchiveCancelClick(callback: DialogCallback?, di: DialogInterface, which: Int) {
        di.dismiss()
        callback?.onCancel()
    }

    private fun onArchiveDismiss(callback: DialogCallback?, di: DialogInterface?) {
        callback?.dismiss()
    }

    private fun onMessageDismiss(callback: DialogCallback?, di: DialogInterface?) {
        callback?.dismiss()
    }

    /**
     * Handles the single OK button of the one-button showDialog; that dialog has no negative
     * button at all.
     */
    private fun onMessageNegativeClick(callback: DialogCallback?, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        callback?.onConfirm()
    }

    /**
     * Shared Cancel-side handler for showResDialogWithButtons, showOkCancelDialog and
     * showTextDialog.
     */
    private fun onButtonNegativeClick(callback: DialogCallback?, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        callback?.onCancel()
    }

    /**
     * message is a string resource id, not text. setCancelable(false) means back and outside taps
     * cannot close the dialog, so the caller must dismiss the returned dialog; callback defaults
     * to null.
     */
    fun showProgressDialog(context: Context, message: Int, callback: DialogCallback? = null): AlertDialog {
        val view = View.inflate(context, R.layout.view_progress_dialog, null)
        view.findViewById<AppCompatTextView>(R.id.tvMessage).setText(message)

        val dialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setView(view)
            .create()
            .apply {
                setOnDismissListener { onProgressDismiss(callback, it) }
            }

        dialog.show()

        return dialog
    }

    /**
     * cancelable decides whether back or an outside tap can close the dialog; a close made that
     * way reports only dismiss, with neither onConfirm nor onCancel.
     */
    fun showUnarchiveConfirmation(context: Context, cancelable: Boolean, callback: DialogCallback?): AlertDialog {
        val title = context.getString(R.string.history_unarchive_match_confirmation_title)

        // The span runs from 0 to the title's length, so the whole title is drawn in the bold
        // typeface; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at
        // either end.
        val mediumText = SpannableString(title)
        mediumText.setSpan(
            CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, context.getString(R.string.font_bold))),
            0, mediumText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val dialog = AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setTitle(mediumText)
            .setMessage(R.string.history_unarchive_match_confirmation_message)
            .setPositiveButton(R.string.all_unarchive) { di, which -> onUnarchiveClick(callback, di, which) }
            .setNegativeButton(R.string.all_cancel) { di, which -> onUnarchiveCancelClick(callback, di, which) }
            .create()
            .apply {
                setOnDismissListener { onUnarchiveDismiss(callback, it) }
            }

        dialog.show()

        return dialog
    }

    /**
     * Built the same way as showUnarchiveConfirmation; only the title, message and positive label
     * differ.
     */
    fun showArchiveConfirmation(context: Context, cancelable: Boolean, callback: DialogCallback?): AlertDialog {
        val title = context.getString(R.string.history_archive_match_confirmation_title)

        val mediumText = SpannableString(title)
        mediumText.setSpan(
            CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, context.getString(R.string.font_bold))),
            0, mediumText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val dialog = AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setTitle(mediumText)
            .setMessage(R.string.history_archive_match_confirmation_message)
            .setPositiveButton(R.string.all_archive) { di, which -> onArchiveClick(callback, di, which) }
            .setNegativeButton(R.string.all_cancel) { di, which -> onArchiveCancelClick(callback, di, which) }
            .create()
            .apply {
                setOnDismissListener { onArchiveDismiss(callback, it) }
            }

        dialog.show()

        return dialog
    }

    /**
     * One-button form that takes a title and message already resolved to strings; reached through
     * showResDialog.
     */
    private fun showDialog(
        context: Context,
        title: String,
        message: String,
        cancelable: Boolean,
        callback: DialogCallback?
    ): AlertDialog {

        val mediumText = SpannableString(title)
        mediumText.setSpan(
            CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, context.getString(R.string.font_bold))),
            0, mediumText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The single OK button reports onConfirm.
        val dialog = AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setTitle(mediumText)
            .setMessage(message)
            .setPositiveButton(R.string.all_ok) { dialog, which -> onMessageNegativeClick(callback, dialog, which) }
            .create()
            .apply {
                setOnDismissListener { onMessageDismiss(callback, it) }
            }

        dialog.show()

        return dialog
    }

    /**
     * Both resource ids are turned into strings before delegating, so an unknown id throws
     * Resources.NotFoundException here, before any dialog is built.
     */
    fun showResDialog(
        context: Context,
        titleStringRes: Int,
        message: Int,
        cancelable: Boolean,
        callback: DialogCallback? = null
    ): AlertDialog {
        val sTitle = context.getString(titleStringRes)
        val sMessage = context.getString(message)
        return showDialog(context, sTitle, sMessage, cancelable, callback)
    }

    /**
     * Resolves four string resources and passes them to the seven-argument showDialog, which
     * Kotlin picks over the five-argument one by its parameter list.
     */
    fun showResDialogWithButtons(
        context: Context,
        titleStringRes: Int,
        messageRes: Int,
        positiveButtonRes: Int,
        negativeButtonRes: Int,
        cancelable: Boolean,
        callback: DialogCallback?
    ): AlertDialog {
        val sTitle = context.getString(titleStringRes)
        val sMessage = context.getString(messageRes)
        val positiveBt = context.getString(positiveButtonRes)
        val negativeBt = context.getString(negativeButtonRes)

        return showDialog(context, sTitle, sMessage, positiveBt, negativeBt, cancelable, callback)
    }

    /**
     * For example, showOkCancelDialog(ctx, t, m, true, cb) shows buttons labelled all_ok and
     * all_cancel; OK reports onConfirm, Cancel reports onCancel, and both then report dismiss.
     */
    fun showOkCancelDialog(
        context: Context,
        title: Int,
        message: Int,
        cancelable: Boolean,
        callback: DialogCallback?
    ): AlertDialog {
        return showResDialogWithButtons(
            context, title, message, R.string.all_ok,
            R.string.all_cancel, cancelable, callback
        )
    }

    /**
     * Title and message come as runtime strings while the button labels are still resource ids, so
     * text built at runtime can be shown without a string resource.
     */
    fun showTextDialog(
        context: Context,
        titleText: String,
        messageText: String,
        positiveButtonRes: Int,
        negativeButtonRes: Int,
        cancelable: Boolean,
        callback: DialogCallback?
    ): AlertDialog {
        val positiveBt = context.getString(positiveButtonRes)
        val negativeBt = context.getString(negativeButtonRes)

        return showDialog(context, titleText, messageText, positiveBt, negativeBt, cancelable, callback)
    }

    /**
     * Two-button form that every public two-button method ends in: the positive button goes to
     * onPositiveClick and the negative one to onButtonNegativeClick.
     */
    private fun showDialog(
        context: Context,
        title: String,
        message: String,
        positive: String,
        negative: String,
        cancelable: Boolean,
        callback: DialogCallback?
    ): AlertDialog {

        val mediumText = SpannableString(title)
        mediumText.setSpan(
            CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, context.getString(R.string.font_bold))),
            0, mediumText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val dialog = AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setTitle(mediumText)
            .setMessage(message)
            .setPositiveButton(positive) { dialog, which -> onPositiveClick(callback, dialog, which) }
            .setNegativeButton(negative) { dialog, which -> onButtonNegativeClick(callback, dialog, which) }
            .create()
            .apply {
                setOnDismissListener { onDismissAction(callback, it) }
            }

        // show runs before the dialog is returned, so callers always receive a dialog that is
        // already on screen.
        dialog.show()

        return dialog
    }
}
