// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the privacy policy label.
package io.didomi.sdk

object w8_2 {
    fun a(configuration: q1_2, languages: ib_2): String = languages.c("privacy_policy")
}
