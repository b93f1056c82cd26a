package app.config

import com.telmerio.vls.vilnius.R

/**
 * Messages shown for errors that carry no message of their own.
 */
object ErrorStrings {
    val NETWORK_ERROR: Int = R.string.no_internet
}
