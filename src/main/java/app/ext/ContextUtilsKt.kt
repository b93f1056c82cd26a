/*
 * Resolves theme attributes and optional string resources from a Context.
 */
package app.ext

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.AttrRes
import androidx.annotation.StringRes

@AttrRes
fun Context.resolveThemeAttribute(
    @AttrRes attr: Int
) = run {
    val array: TypedArray = theme.obtainStyledAttributes(intArrayOf(attr))
    // Yields -1 when the theme does not define the attribute.
    val resource = array.getResourceId(0, -1)
    array.recycle()
    resource
}

fun Context.getStringOrNull(@StringRes resId: Int): String? {
    // A resource ID of 0 stands for no string and returns null without a lookup.
    return if (resId != 0) {
        getString(resId)
    } else {
        null
    }
}
