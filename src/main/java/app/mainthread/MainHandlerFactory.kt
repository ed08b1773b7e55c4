/*
 * Builds the main-thread dispatcher once, on first access to the object, around a main-looper
 * handler, yielding null on any failure; createHandler chooses how an asynchronous handler is made
 * for the platform level.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Catching Throwable keeps a reflection or platform failure from breaking object
     * initialisation.
     */
    val mainDispatcher: MainDispatcherBase? = try {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }

    fun createHandler(looper: Looper, async: Boolean): Handler {
        return when {
            // API 28 and later: the static createAsync, invoked reflectively with a null receiver.
            async && Build.VERSION.SDK_INT >= 28 ->
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler

            async -> {
                // Older platforms: hidden constructor taking an async flag, plain handler if absent
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    ).newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Only NoSuchMethodException falls back here; other reflection errors reach
                    // the caller.
                    Handler(looper)
                }
            }

            else -> Handler(looper)
        }
    }
}
