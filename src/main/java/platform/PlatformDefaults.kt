package platform

import app.util.random.ThreadLocalRandomProvider
import random.RandomBitsSource

/**
 * The implementations the platform provides by default.
 */
object PlatformDefaults {
    val implementations: Implementations = Implementations()

    class Implementations {
        /**
         * The calling thread's java.util.concurrent.ThreadLocalRandom.
         */
        fun defaultRandom(): RandomBitsSource = ThreadLocalRandomProvider()
    }
}
