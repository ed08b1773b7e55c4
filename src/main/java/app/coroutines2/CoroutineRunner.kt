/*
 * Runs suspend blocks directly in the calling thread without dispatching them, using internal
 * kotlinx.coroutines state helpers. runCoroutine sends every outcome to its completion
 * continuation, while undispatchedOrReturn completes a ScopeCoroutine and hands the final value
 * back to the caller or signals suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal object CoroutineRunner {

    // Runs the block in the caller's thread, within the completion's context, until its first suspension
    internal fun <R, T> (suspend R.() -> T).runCoroutine(receiver: R, completion: Continuation<T>) {
        // From here on results go to the probe-returned continuation, which may wrap the original
        // completion.
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val context = completion.context
            // The context's thread-local elements are installed only for the synchronous start,
            // and the finally block restores them even if the block throws.
            val oldValue = updateThreadContext(context, null)
            try {
                startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A throw before the first suspension becomes a failed result for the completion
            // instead of escaping to the caller.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // If the block suspended, the coroutine machinery resumes the completion later, so nothing
        // is sent now.
        if (value !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    // Runs the block undispatched; returns COROUTINE_SUSPENDED while it or its children are still running
    internal fun <T, R> ScopeCoroutine<T>.undispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // If children are still active, the scope reports that it is waiting and finishes later,
        // so the caller is told to suspend.
        val state = makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) throw state.cause
        return state.unboxState()
    }

}
