/*
 * Declares an abstract base type, with no members, that SlotArray elements must extend.
 */
package app.coroutines

internal abstract class Slot<F>
