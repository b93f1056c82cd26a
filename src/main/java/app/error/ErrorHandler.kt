/*
 * One shared error consumer; report forwards each Throwable to it.
 */
package app.error

import io.ThrowingConsumer

object ErrorHandler {
    private var handler: ThrowingConsumer<Throwable>? = null
    fun report(throwable: Throwable) {
        // Nothing happens until setHandler gets a non-null consumer.
        handler?.accept(throwable)
    }
    fun setHandler(consumer: ThrowingConsumer<Throwable>?) {
        ErrorHandler.handler = consumer
    }
}
