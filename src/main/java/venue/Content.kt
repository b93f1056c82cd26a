/*
 * Serializable comment with an optional locale, where either field may be null.
 */
package venue

import java.io.Serializable
import java.util.Locale

data class Content2(val comment: String?, val language: Locale?) : Serializable
