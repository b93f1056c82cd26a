package app.mainthread

import app.coroutine.n1_2

/**
 * Abstract base for the main-thread dispatcher held by MainDispatcher.dispatcher.
 */
abstract class MainDispatcherBase : n1_2()
