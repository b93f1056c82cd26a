// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the SDK's string resources; the stand-in ships none.
package io.didomi.sdk

object l_2 {
    /** The IAB tag label; only read while the IAB framework is on, which it never is here. */
    const val a: Int = 0
}
