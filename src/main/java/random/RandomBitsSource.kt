/*
 * Abstract source of random Int bits whose companion forwards every call to a platform-chosen
 * default, fetched once when the companion initializes.
 */
package random

import platform.PlatformDefaults
import java.io.Serializable

abstract class RandomBitsSource {
    abstract fun nextBits(): Int

    companion object Default : RandomBitsSource(), Serializable {
        private val defaultRandom: RandomBitsSource = PlatformDefaults.implementations.defaultRandom()

        override fun nextBits() = defaultRandom.nextBits()

        // Serialized stand-in that resolves back to the Default singleton
        private object SerialForm : Serializable {
            private const val serialVersionUID: Long = 0L

            private fun readResolve(): Any = Default
        }

        /**
         * Java serialization writes the field-less SerialForm in place of Default, so none of the
         * delegate's state is written.
         */
        private fun writeReplace(): Any = SerialForm
    }
}
