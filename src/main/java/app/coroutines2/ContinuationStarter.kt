/*
 * Starts coroutines by resuming them through their interceptor with a cancellable resume, using
 * internal kotlinx.coroutines functions that the file-level suppressions and opt-in make
 * reachable. Both start methods catch any throwable raised while starting, pass it to a
 * continuation as a failure and then rethrow it, so both the caller and that continuation see the
 * error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

object ContinuationStarter {
    // Reports the failure to the given continuation, then rethrows it
    private fun failContinuation(continuation: Continuation<*>, exception: Throwable) {
        continuation.resumeWith(Result.failure(exception))
        throw exception
    }

    /**
     * Resumes an already created completion with Unit. A failure is reported to the separate
     * continuation argument, not to completion itself.
     */
    fun startCoroutine(completion: Continuation<Unit>, continuation: Continuation<*>) {
        try {
            completion.intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            failContinuation(continuation, e)
        }
    }

    // Creates the coroutine and starts it through its dispatcher in a cancellable way
    fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>,
                                                             onCancellation: ((cause: Throwable) -> Unit)? = null) =
            try {
                // onCancellation is handed to the cancellable resume unchanged, and a start
                // failure goes to completion.
                createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
            } catch (e: Throwable) {
                failContinuation(completion, e)
            }


}
