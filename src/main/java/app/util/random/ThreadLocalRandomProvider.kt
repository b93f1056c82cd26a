/*
 * Supplies the calling thread's own ThreadLocalRandom instance as this supplier's Random.
 */
package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomSupplier

class ThreadLocalRandomProvider : RandomSupplier() {
    override fun random(): Random {
        return ThreadLocalRandom.current()
    }
}
