/*
 * Stores a Class in an Intent's extras and reads it back under one shared key, so both sides
 * always match.
 */
package app.ext

import android.content.Intent

@Suppress("UNCHECKED_CAST")
fun Intent.getSource(): Class<*>? = getSerializableExtra("EXTRA_SOURCE") as Class<*>?

fun Intent.putSource(source: Class<*>): Intent = putExtra("EXTRA_SOURCE", source)
