/*
 * Joins the Readable and Emitter contracts over one value type T.
 */
package app.functions

import app.events.Emitter

interface Holder<T> : Readable<T>, Emitter<T>
