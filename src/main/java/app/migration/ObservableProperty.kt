/*
 * Groups lazily computed delegated properties so they can be cleared together: a property adds
 * itself to its ObservableManager when its value is first computed, and reset gives every listed
 * property a fresh, uncomputed holder.
 */
package app.migration

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Resets every property registered with it, so that each computes its value again on next read.
 */
class ObservableManager {
    private val properties = mutableListOf<ObservableProperty<*>>()

    fun register(property: ObservableProperty<*>) = synchronized(properties) {
        properties.add(property)
    }

    fun reset() = synchronized(properties) {
        properties.forEach { it.reset() }
        // The list is emptied because each reset property registers again when it is next
        // computed, so keeping the entries would list it twice.
        properties.clear()
    }
}

/**
 * A lazy value that registers itself with the manager when first computed, until the manager
 * resets it.
 */
class ObservableProperty<PROPTYPE>(
    private val manager: ObservableManager,
    private val init: () -> PROPTYPE
) : ReadOnlyProperty<Any?, PROPTYPE> {
    @Volatile
    private var holder = newHolder()

    private fun newHolder() = lazy {
        manager.register(this)
        init()
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): PROPTYPE = holder.value

    fun reset() {
        holder = newHolder()
    }
}
