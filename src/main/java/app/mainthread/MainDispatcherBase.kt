/*
 * Abstract base for main-thread dispatchers, adding nothing to MainCoroutineDispatcher.
 */
package app.mainthread

import kotlinx.coroutines.MainCoroutineDispatcher

abstract class MainDispatcherBase : MainCoroutineDispatcher()
