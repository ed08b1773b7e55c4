/*
 * Combines key-based lookup through Supplier and Mapper with a Holder-backed delegate.
 */
package app.functions

import app.listeners.Mapper

interface ValueMapper<T, V> : Supplier<V>, Mapper<T, V> {

    fun delegate(): MapperDelegate<T, V>

    fun get(key: T): V

    interface MapperDelegate<T, V> : Holder<V>, Mapper<T, V>

}
