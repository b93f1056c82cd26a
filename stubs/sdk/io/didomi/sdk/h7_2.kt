// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): reads optional flags.
package io.didomi.sdk

object h7_2 {
    /** A missing flag is off. */
    fun i(flag: Boolean?): Boolean = flag == true
}
