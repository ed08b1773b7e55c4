/*
 * Declares two ways to pass a value on: suspending emit and non-suspending accept.
 */
package app.flow

interface Emitter {
    suspend fun emit(r: Any?)
    fun accept(r: Any?)
}
