// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): runs work for the consent screens; here at once, on the caller's thread.
package io.didomi.sdk

object w9_2 {
    fun a(): w9_2 = this

    fun b(block: () -> Unit) {
        block()
    }
}
