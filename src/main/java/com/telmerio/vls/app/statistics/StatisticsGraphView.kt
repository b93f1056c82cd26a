/*
 * Draws a bar graph from a label-to-value map: setValues stores the map and invalidates the view,
 * and onDraw splits the width into one equal slot per entry, scales each bar against the largest
 * value and writes each label along the bottom edge. Nothing is drawn for an empty map.
 */
package com.telmerio.vls.app.statistics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.telmerio.vls.vilnius.R

/**
 * Bar graph of the statistics of one period: one bar per label, in the order given, scaled to the
 * largest value, with the label under each bar.
 */
class StatisticsGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var values: Map<String, Int> = emptyMap()

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorAccent)
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setValues(values: Map<String, Int>) {
        this.values = values
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return
        // A largest value of zero or less falls back to 1, so the division below is never by zero;
        // with values 2, 4 and 0, max is 4 and the bars reach half, full and no height.
        val max = values.values.maxOrNull()?.takeIf { it > 0 } ?: 1
        val slot = width.toFloat() / values.size
        val labelHeight = labelPaint.textSize * 1.5f
        val graphHeight = height - labelHeight
        values.entries.forEachIndexed { index, (label, value) ->
            val center = slot * index + slot / 2
            // Since y grows downward, top is 0 for the largest value and graphHeight for zero.
            val top = graphHeight * (1 - value.toFloat() / max)
            // Each bar is half its slot wide and centred in the slot.
            canvas.drawRect(center - slot / 4, top, center + slot / 4, graphHeight, barPaint)
            canvas.drawText(label, center, height - labelPaint.textSize / 3, labelPaint)
        }
    }
}
