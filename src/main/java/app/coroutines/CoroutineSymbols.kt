/*
 * Declares named sentinel markers, each distinct from null and from every real value.
 */
package app.coroutines

import kotlinx.coroutines.internal.Symbol

@JvmField
public val NULL: Symbol = Symbol("NULL")

@JvmField
internal val UNINITIALIZED: Symbol = Symbol("UNINITIALIZED")

@JvmField
internal val DONE: Symbol = Symbol("DONE")
