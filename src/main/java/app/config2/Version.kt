/*
 * Holds a three-part version number and orders versions by one packed integer, major×10000 +
 * minor×100 + patch. fromCode unpacks such an integer, and parse reads the first three runs of
 * digits in a name.
 */
package app.config2

import java.util.regex.Pattern

class Version(private val major: Int, private val minor: Int, private val patch: Int) : Comparable<Version> {

    /**
     * Example: 2.5.13 packs to 20513. The ordering holds only while minor and patch stay below
     * 100.
     */
    private val versionCode = major * 10000 + minor * 100 + patch

    override fun compareTo(other: Version): Int = this.versionCode.compareTo(other.versionCode)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        return "Version(major=$major, minor=$minor, patch=$patch)"
    }

    companion object {

        /**
         * Reverses the packing, so 20513 gives 2, 5 and 13.
         */
        fun fromCode(version: Int) : Version {
            return Version(
                version / 10000,
                version % 10000 / 100,
                version % 100
            )
        }

        /**
         * Each find moves on to the next run of digits, so "v1.2-rc3" gives 1.2.3, and any missing
         * part defaults to 0.
         */
        fun parse(versionName: String): Version {

            val matcher = Pattern.compile("(\\d+)", Pattern.MULTILINE)
                .matcher(versionName)
            return Version(
                major = if (matcher.find()) matcher.group().toInt() else 0,
                minor = if (matcher.find()) matcher.group().toInt() else 0,
                patch = if (matcher.find()) matcher.group().toInt() else 0
            )
        }
    }
}
