// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): turns sizes in dp into pixels.
package io.didomi.sdk

import android.content.Context

class x2_2(private val context: Context) {
    fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()
}
