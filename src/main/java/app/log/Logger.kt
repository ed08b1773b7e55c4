/*
 * Provides a logging front end whose companion forwards each call to every Tree in an array
 * snapshot. Each Tree routes its calls through prepareLog. prepareLog takes a one-shot
 * thread-local tag, checks whether the message may be logged, and applies printf-style formatting
 * when arguments are given. It then appends the throwable's stack trace and hands the text to the
 * Tree's own log. Subclasses supply log and may override isLoggable, isLoggableTag or
 * formatMessage to change filtering and formatting.
 */
package app.log

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

class Logger private constructor() {

    /**
     * Together with the private constructor, this throw stops Logger from ever being created, so
     * only the companion is used.
     */
    init {
        throw AssertionError()
    }

    // Dispatches every call to all registered trees.
    companion object Forest : Tree() {

        private val trees = mutableListOf<Tree>()

        /**
         * Volatile makes a replaced array visible to all threads. Each loop reads the field once,
         * so replacing the array mid-dispatch doesn't disturb a loop that is already running.
         */
        @Volatile
        private var tree = emptyArray<Tree>()

        override fun d(message: String?, vararg args: Any?) {
            for (tree in tree) {
                tree.d(message, *args)
            }
        }

        override fun e(message: String?, vararg args: Any?) {
            for (tree in tree) {
                tree.e(message, *args)
            }
        }

        override fun e(t: Throwable?) {
            for (tree in tree) {
                tree.e(t)
            }
        }

        override fun e(t: Throwable?, message: String?, vararg args: Any?) {
            for (tree in tree) {
                tree.e(t, message, *args)
            }
        }

        override fun i(message: String?, vararg args: Any?) {
            for (tree in tree) {
                tree.i(message, *args)
            }
        }

        override fun i(t: Throwable?) {
            for (tree in tree) {
                tree.i(t)
            }
        }

        /**
         * Every public logging method is overridden to forward, so the base path that would reach
         * log never runs for Forest. A direct call fails.
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            throw AssertionError()
        }

        override fun w(message: String?, vararg args: Any?) {
            for (tree in tree) {
                tree.w(message, *args)
            }
        }

        override fun w(t: Throwable?) {
            for (tree in tree) {
                tree.w(t)
            }
        }
    }

    abstract class Tree {
        /**
         * Each thread has its own tag, and popTag clears it after the first read.
         */
        private val tag = ThreadLocal<String>()

        private fun stackTraceToString(t: Throwable): String {
            val sw = StringWriter(256)
            val pw = PrintWriter(sw, false)
            t.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        /**
         * For example, message "Runs: %d" with argument 42 and no throwable gives "Runs: 42". A
         * null message with a throwable gives only the stack trace. If both are null, nothing is
         * logged.
         */
        private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            // Consume the tag even when the message is not loggable.
            val tag = popTag()
            if (!isLoggableTag(tag, priority)) return
            val finalMessage = when {
                !message.isNullOrEmpty() -> {
                    var modifiableMessage = message
                    if (args.isNotEmpty()) {
                        modifiableMessage = formatMessage(modifiableMessage, args)
                    }
                    if (t != null) {
                        modifiableMessage += "\n" + stackTraceToString(t)
                    }
                    modifiableMessage
                }
                t != null -> stackTraceToString(t)
                else -> return
            }
            log(priority, tag, finalMessage, t)
        }

        open fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, *args)

        open fun i(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, *args)

        open fun i(t: Throwable?) = prepareLog(Log.INFO, t, null)

        open fun w(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, *args)

        open fun w(t: Throwable?) = prepareLog(Log.WARN, t, null)

        open fun e(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, *args)

        open fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)

        open fun e(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, *args)

        /**
         * Returns null when this thread has no tag set.
         */
        open fun popTag(): String? {
            val tag = this.tag.get()
            if (tag != null) {
                this.tag.remove()
            }
            return tag
        }

        /**
         * String.format uses the default locale, so number formatting can vary by device.
         */
        protected open fun formatMessage(message: String, args: Array<out Any?>): String = String.format(message, *args)

        /**
         * By default the tag is ignored and isLoggable decides, and isLoggable accepts every
         * priority.
         */
        protected open fun isLoggableTag(tag: String?, priority: Int): Boolean = isLoggable(priority)

        protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

        protected open fun isLoggable(priority: Int): Boolean = true
    }
}
