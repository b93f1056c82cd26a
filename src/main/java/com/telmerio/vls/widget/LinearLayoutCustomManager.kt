package com.telmerio.vls.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A linear layout whose side padding lets the first and the last item stand in the middle of a
 * list as wide as the screen.
 */
class LinearLayoutCustomManager(
    context: Context,
    orientation: Int,
    private val screenWidth: Int,
    private val itemWidth: Int
) : LinearLayoutManager(context, orientation, false) {

    private val sidePadding: Int
        get() = ((screenWidth - itemWidth) / 2).coerceAtLeast(0)

    override fun getPaddingLeft(): Int = sidePadding

    override fun getPaddingRight(): Int = sidePadding
}
