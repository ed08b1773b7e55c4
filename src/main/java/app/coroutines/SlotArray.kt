/*
 * Gives subclasses read access to a nullable slot array and a count that only this base class can
 * set.
 */
package app.coroutines

internal abstract class SlotArray<S : Slot<*>> {
    protected var size: Int = 0
        private set

    protected var slots: Array<S?>? = null
        private set
}
