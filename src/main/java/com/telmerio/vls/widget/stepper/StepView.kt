/*
 * A FrameLayout that hosts one stepper step. It turns styled attributes and constructor arguments
 * into a Step record. It then fills itself either from a static layout or through a
 * StepFragmentLoader that supplies the content. The start and pause calls forward to that loader
 * only when one exists, so with a static layout they do nothing.
 */
package com.telmerio.vls.widget.stepper

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telmerio.vls.ResourceStyleables
import stepper.Step
import stepper.StepFragmentLoader

class StepView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    stepId: Int,
    viewId: Int,
    fragment: String? = null,
    bundle: Bundle? = null
) : FrameLayout(context, attrs, defStyleAttr) {

    val step: Step
    private val delegate: StepFragmentLoader?

    init {
        val array = context.theme.obtainStyledAttributes(
            attrs,
            ResourceStyleables.StepView,
            defStyleAttr,
            0
        )
        val isEnabled = array.getBoolean(3, true)
        val isCompleted = array.getBoolean(2, false)
        val lockBackward = array.getBoolean(4, false)
        val layoutId = array.getResourceId(5, -1)
        // The styled attribute at index 0 wins over the fragment argument; the argument is used
        // only when that attribute is absent.
        val tag: String? = array.getString(0) ?: fragment

        // A viewId of -1 keeps whatever id the view already has, such as one set in XML.
        if (viewId != -1) {
            id = viewId
        }

        // Every attribute has been copied into locals above, so the array is not touched after
        // recycling.
        array.recycle()

        // A -1 falls back to the view's current id. The XML constructors pass -1 twice, so both
        // step ids equal the XML id.
        step = Step(
            if (stepId == -1) id else stepId,
            if (viewId == -1) id else viewId,
            isEnabled,
            isCompleted,
            lockBackward,
            tag
        )

        // A static layout takes precedence over loading the step's fragment
        if (layoutId > 0) {
            // Inflated with a null root and then added at MATCH_PARENT in both dimensions, so the
            // layout root's own size params are not applied.
            View.inflate(context, layoutId, null).also {
                addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            delegate = null
        } else {
            delegate = StepFragmentLoader(step, this, context, attrs, tag, bundle)
        }
    }

    /**
     * For code-built steps, a freshly generated view id gives each instance a distinct view id.
     */
    constructor(context: Context, stepId: Int, fragment: String? = null, bundle: Bundle? = null) :
            this(
                context, stepId = stepId, viewId = View.generateViewId(), fragment = fragment,
                bundle = bundle
            )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, -1, -1)

    /**
     * The delegate is null when a static layout was inflated, so this is then a no-op.
     */
    internal fun start() {
        delegate?.attach()
    }

    internal fun pause() {
        delegate?.pause()
    }

    internal fun stop() {
        delegate?.resume()
    }
}
