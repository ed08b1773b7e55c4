package app.contract

import android.content.Context
import android.content.Intent

/**
 * Contract for launching an activity from an input of type [I] and turning its
 * result into an output of type [O].
 *
 * @param I type of input required to create the intent to launch an activity
 * @param O type of output returned as the result of the activity
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Holds a result that is available without launching an activity.
     */
    class SynchronousResult<T>(val value: T)

    /**
     * Creates the intent to launch for the given [input].
     *
     * @param context Context to be used to create the intent.
     * @param input Type of input to be used to create the intent.
     *
     * @return Intent to be launched.
     */
    abstract fun createIntent(context: Context, input: I): Intent;

    /**
     * Converts the result code and optional intent returned by the launched activity
     * into an output of type [O].
     *
     * @param resultCode result code returned by the activity.
     * @param intent Optional intent returned by the activity.
     * @return Parsed output.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O;


    /**
     * Returns a result that is available for [input] without launching an activity,
     * or `null` if there is none. Returns `null` unless overridden.
     *
     * @param context Context to be used to check the input.
     * @param input Type of input to be used to check the result.
     */
    open fun getSynchronousResult(context:Context, input: I): SynchronousResult<O>? {
        // Default means every input is launched through createIntent; override to return a ready
        // value and skip the launch.
        return null;
    }
}
