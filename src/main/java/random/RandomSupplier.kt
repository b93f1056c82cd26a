package random

import java.util.Random

/**
 * A bits source backed by a java.util.Random that the subclass supplies on each call.
 */
abstract class RandomSupplier : RandomBitsSource() {
    abstract fun random(): Random

    override fun nextBits(): Int = random().nextInt()
}
