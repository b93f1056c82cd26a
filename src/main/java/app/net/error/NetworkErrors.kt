package app.net.error

import java.io.IOException

/**
 * Whether this failure of a call means the network could not be reached (as opposed to an
 * error answer of the server or of the app).
 */
fun Throwable.classify(): Boolean = this is IOException
