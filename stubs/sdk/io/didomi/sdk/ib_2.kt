// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): gives texts by key; no translations are bundled, so a text is its key with the replacements made.
package io.didomi.sdk

import java.util.Locale

class ib_2 {
    fun b(key: String, replacements: Map<String, String>? = null): String = c(key, o8_2.NONE, replacements)

    fun c(key: String, transform: o8_2? = null, replacements: Map<String, String>? = null): String {
        var text = key
        replacements?.forEach { (placeholder, value) -> text = text.replace(placeholder, value) }
        return if (transform == o8_2.UPPER_CASE) text.uppercase(v()) else text
    }

    /** The text for the current language, else English, else any. */
    fun d(texts: Map<String, String>?): String =
        texts?.let { it[v().language] ?: it["en"] ?: it.values.firstOrNull() } ?: ""

    fun e(texts: Map<String, String>?, key: String): String =
        texts?.takeIf { it.isNotEmpty() }?.let { d(it) } ?: c(key)

    fun f(key: String, transform: o8_2, replacements: Map<String, String>): String = c(key, transform, replacements)

    fun v(): Locale = Locale.getDefault()
}
