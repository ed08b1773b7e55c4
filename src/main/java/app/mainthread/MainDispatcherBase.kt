/*
 * Sealed base type that is both a main coroutine dispatcher and a Delay.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

internal sealed class MainDispatcherBase : MainCoroutineDispatcher(), Delay
