// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): builds the theme's colours and shapes.
package io.didomi.sdk

import android.graphics.drawable.GradientDrawable

class vb_2 {
    companion object a {
        /** Text colour (also read for the IAB tag margin). */
        fun k(theme: e6_2.f_2): Int = theme.textColor

        /** Card background. */
        fun g(resources: x2_2, theme: e6_2.f_2): GradientDrawable = GradientDrawable().apply {
            setColor(theme.backgroundColor)
            setStroke(resources.dpToPx(1), j(theme))
            cornerRadius = resources.dpToPx(4).toFloat()
        }

        /** Stroke colour. */
        fun j(theme: e6_2.f_2): Int = theme.color

        /** IAB tag background. */
        fun d(resources: x2_2, theme: e6_2.f_2): GradientDrawable = GradientDrawable().apply {
            setColor(theme.color)
            cornerRadius = resources.dpToPx(2).toFloat()
        }

        /** IAB tag text size, sp. */
        fun e(theme: e6_2.f_2): Int = 10

        /** IAB tag padding, dp. */
        fun h(theme: e6_2.f_2): Int = 2

        /** Whether the IAB tag is shown. */
        fun l(theme: e6_2.f_2): Boolean = false
    }
}
