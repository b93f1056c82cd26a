/*
 * A LinearLayout that inflates the step_indicator layout and controls its previous and next
 * buttons, its page text and a row of per-page dots. In init, styled attributes set the dot
 * drawable, the button rotation from the orientation, and the initial button and text state.
 * Later, updatePage rebuilds the dot row and the text. The setters look their child views up by id
 * on each call, so they work only after the inflate at the top of init.
 */
package com.telmerio.vls.widget.stepper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telmerio.vls.ResourceStyleables
import com.telmerio.vls.ViewIds.INDICATOR
import com.telmerio.vls.ViewIds.INDICATOR_CONTAINER
import com.telmerio.vls.ViewIds.NEXT_BUTTON
import com.telmerio.vls.ViewIds.PREVIOUS_BUTTON
import com.telmerio.vls.vilnius.R
import views.setVisible

class StepperIndicatorView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds -1 until init stores either the attribute value or the default stepper_indicator
     * drawable.
     */
    private var indicatorDrawable = -1

    init {
        View.inflate(context, R.layout.step_indicator, this)

        context.theme.obtainStyledAttributes(
            attrs,
            ResourceStyleables.StepperIndicatorView,
            defStyleAttr,
            0
        ).also {
            val drawable = it.getResourceId(1, R.drawable.stepper_indicator)
            // The int is used as an ordinal. Any value other than 0 or 1 makes fromIndex throw an
            // index-out-of-bounds exception.
            val orientation = Orientation.fromIndex(it.getInt(0, 0))
            val isPreviousEnabled = it.getBoolean(4, true)
            val isNextEnabled = it.getBoolean(2, true)
            val isPageTextEnabled = it.getBoolean(3, true)

            // Recycled before the setters run; they only need the local copies.
            it.recycle()

            setIndicatorDrawable(drawable)
            setPreviousButtonEnabled(isPreviousEnabled)
            setNextButtonEnabled(isNextEnabled)
            setPageTextEnabled(isPageTextEnabled)

            // Horizontal gives next 0° and previous -180°; vertical gives 90° and -90°. The two
            // buttons always point in opposite directions.
            val rotationAngle = if (orientation == Orientation.HORIZONTAL) 0f else 90f
            findViewById<ImageButton>(NEXT_BUTTON).rotation = rotationAngle
            findViewById<ImageButton>(PREVIOUS_BUTTON).rotation = rotationAngle - 180
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The page is zero-based, and every dot is recreated on each call. For example, with page=1
     * and pageCount=4, dots 0 and 1 are activated, dot 1 bounces, and the text shows 2 of 4. If
     * page is at or past pageCount, every dot is activated and none bounces.
     */
    fun updatePage(page: Int, pageCount: Int) {
        findViewById<LinearLayout>(INDICATOR_CONTAINER).removeAllViews()
        for (i in 0 until pageCount) {
            val indicatorImg = ImageView(context).apply {
                setBackgroundResource(indicatorDrawable)
                isActivated = i <= page
                if (i == page) {
                    startAnimation(AnimationUtils.loadAnimation(context, R.anim.step_indicator_bounce))
                }
            }
            findViewById<LinearLayout>(INDICATOR_CONTAINER).addView(indicatorImg)
        }

        // Adding 1 converts the zero-based page for display.
        findViewById<TextView>(INDICATOR).text = context.getString(R.string.step_indicator_page, page + 1, pageCount)
    }

    /**
     * A disabled button is also dimmed to 40% alpha. Visibility is handled separately by
     * setNextButtonVisible.
     */
    fun setNextButtonEnabled(isEnabled: Boolean) {
        findViewById<ImageButton>(NEXT_BUTTON).also {
            it.isEnabled = isEnabled
            it.alpha = if (isEnabled) 1f else .4f
        }
    }

    fun setNextButtonVisible(isVisible: Boolean) {
        findViewById<ImageButton>(NEXT_BUTTON).setVisible(isVisible)
    }

    fun setPageTextEnabled(isEnabled: Boolean) {
        findViewById<TextView>(INDICATOR).setVisible(isEnabled)
    }

    /**
     * Mirrors setNextButtonEnabled: the disabled state is shown at 40% alpha.
     */
    fun setPreviousButtonEnabled(isEnabled: Boolean) {
        findViewById<ImageButton>(PREVIOUS_BUTTON).also {
            it.isEnabled = isEnabled
            it.alpha = if (isEnabled) 1f else .4f
        }
    }

    fun setPreviousButtonVisible(isVisible: Boolean) {
        findViewById<ImageButton>(PREVIOUS_BUTTON).setVisible(isVisible)
    }

    /**
     * Only dots built by later updatePage calls pick this up; existing dots keep their old
     * background.
     */
    fun setIndicatorDrawable(resId: Int) {
        indicatorDrawable = resId
    }

    fun setOnNextButtonClickListener(listener: OnClickListener) {
        findViewById<ImageButton>(NEXT_BUTTON).setOnClickListener(listener)
    }

    fun setOnPreviousButtonClickListener(listener: OnClickListener) {
        findViewById<ImageButton>(PREVIOUS_BUTTON).setOnClickListener(listener)
    }

    enum class Orientation {
        HORIZONTAL,
        VERTICAL;

        companion object {
            /**
             * Maps an index to the constant in declaration order.
             */
            fun fromIndex(index: Int) = values()[index]
        }
    }
}
