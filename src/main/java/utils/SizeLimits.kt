package utils

import android.app.Activity

/**
 * Keeps a screen's text within the sizes its layout was made for: a system font scale above
 * [MAX_FONT_SCALE] is brought down to it for the activity.
 */
object SizeLimits {

    const val MAX_FONT_SCALE = 1.3f

    /** Must run before the activity inflates its views. */
    fun enforce(activity: Activity) {
        val resources = activity.resources
        val configuration = resources.configuration
        if (configuration.fontScale > MAX_FONT_SCALE) {
            configuration.fontScale = MAX_FONT_SCALE
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    /** A byte limit of a megabyte or more, rounded to the nearest whole megabyte (10^6 bytes) for display. */
    fun roundedLimit(limit: Int): Long =
        if (limit < 1_000_000) limit.toLong() else (limit + 500_000L) / 1_000_000L * 1_000_000L
}
