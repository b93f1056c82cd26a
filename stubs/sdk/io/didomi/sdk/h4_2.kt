// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): writes storage durations for people.
package io.didomi.sdk

class h4_2 {
    companion object a {
        /** Short form, e.g. "2 days". */
        fun c(languages: ib_2, seconds: Long): String = l(languages, seconds)

        /** e.g. "2 days", "3 hours", "45 seconds". */
        fun l(languages: ib_2, seconds: Long): String {
            val (count, unit) = when {
                seconds >= 86400 -> seconds / 86400 to "day"
                seconds >= 3600 -> seconds / 3600 to "hour"
                seconds >= 60 -> seconds / 60 to "minute"
                else -> seconds to "second"
            }
            return languages.c(if (count == 1L) "1 $unit" else "$count ${unit}s")
        }
    }
}
