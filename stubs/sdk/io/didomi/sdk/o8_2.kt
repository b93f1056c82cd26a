// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): how a label's text is cased.
package io.didomi.sdk

enum class o8_2 {
    NONE, UPPER_CASE
}
