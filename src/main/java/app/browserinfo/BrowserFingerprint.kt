/*
 * Holds five browser properties (colour depth, Java support, screen height, screen width and time
 * zone) as a value object compared field by field. Its string form is labelled Dsp2 rather than
 * with the class name.
 */
package app.browserinfo

class BrowserFingerprint(
    val browserColorDepth: Int,
    val browserJavaEnabled: Boolean,
    val browserScreenHeight: Int,
    val browserScreenWidth: Int,
    val browserTimeZone: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrowserFingerprint) return false

        if (browserColorDepth != other.browserColorDepth) return false
        if (browserJavaEnabled != other.browserJavaEnabled) return false
        if (browserScreenHeight != other.browserScreenHeight) return false
        if (browserScreenWidth != other.browserScreenWidth) return false
        if (browserTimeZone != other.browserTimeZone) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the raw colour depth and folds in each later field with a 31
        // multiplier. Int.hashCode() returns the int itself, so depth 24 with Java false gives
        // 24*31 + 0 = 744 before the height is added.
        var result = browserColorDepth
        result = 31 * result + (if (browserJavaEnabled) 1 else 0)
        result = 31 * result + browserScreenHeight.hashCode()
        result = 31 * result + browserScreenWidth.hashCode()
        result = 31 * result + browserTimeZone.hashCode()
        return result
    }

    override fun toString(): String {
        return "Dsp2" +
                "(browserColorDepth=$browserColorDepth" +
                ", browserJavaEnabled=$browserJavaEnabled" +
                ", browserScreenHeight=$browserScreenHeight" +
                ", browserScreenWidth=$browserScreenWidth" +
                ", browserTimeZone=$browserTimeZone" +
                ")"
    }
}
