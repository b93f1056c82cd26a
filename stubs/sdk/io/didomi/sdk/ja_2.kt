// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): joins texts.
package io.didomi.sdk

object ja_2 {
    /** The purposes' names, comma-separated. */
    fun a(languages: ib_2, purposes: List<Purpose>): String =
        purposes.joinToString(", ") { languages.c(it.getTranslationKeyForName()) }

    /** One part a line. */
    fun e(parts: List<String>): String = parts.joinToString("\n")
}
