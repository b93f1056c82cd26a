/*
 * Serves each random() call from the storage object this supplier creates once when it is
 * constructed.
 */
package random

import java.util.Random

class ThreadLocalRandomSource : RandomSupplier() {
    private val storage = ThreadLocalRandomStorage()
    override fun random(): Random {
        return storage.get()
    }
}
