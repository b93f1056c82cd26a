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
}
