/*
 * Declares a single callback that is handed a long remaining value.
 */
package app.listener;

public interface LongListener {
    void onTick(long remaining);
}
