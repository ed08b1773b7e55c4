/*
 * Supplies a value as a Supplier that also receives UndoListener callbacks.
 */
package app.functions

import app.listeners.UndoListener

interface ValueProvider<V> : Supplier<V>, UndoListener<V> {

    fun delegate(): Delegate<V>

    fun get(): V

    interface Delegate<V> : Holder<V>, UndoListener<V>

}
