/*
 * Provides one shared, empty array of Unit continuations for reuse.
 */
package app.coroutines

import kotlin.coroutines.Continuation

@JvmField
internal val EMPTY = emptyArray<Continuation<Unit>>()
