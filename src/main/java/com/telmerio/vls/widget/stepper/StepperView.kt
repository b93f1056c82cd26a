/*
 * Hosts a set of step views in a swipeable animator and moves between them while running each
 * step's lifecycle work. Navigation calls go through moveTo, which can first run LEAVE work on the
 * current step. It then picks the target index, switches the displayed child in showStep and runs
 * SHOW work on the new step. runStepWork walks a step's prerequisite work first, runs the step's
 * Completable on the main thread and records the resulting state. mSteps and the animator's
 * children are kept in the same order, so an index into one is used as an index into the other.
 */
package com.telmerio.vls.widget.stepper

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ViewAnimator
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.ResourceStyleables
import com.telmerio.vls.vilnius.R
import io.reactivex.rxkotlin.addTo
import stepper.Step
import stepper.StepEvent
import stepper.OnStepEvent.StepperListener
import stepper.StepperSwipeView
import stepper.doWork
import stepper.stepWorkDone

/**
 * Child views added from XML or code become steps. A StepperIndicatorView child is kept apart as
 * the page indicator with previous and next buttons.
 */
class StepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val mViewAnimator: StepperSwipeView
    private var stepListener: StepperListener? = null
    /**
     * Holds one Step per animator child, in child order: addStep appends to both and
     * insertStepView inserts at the same index in both.
     */
    private val mSteps = ArrayList<Step>()
    private var indicatorView: StepperIndicatorView? = null
    /**
     * Holds every pending step-work subscription so that detaching from the window can cancel them
     * all.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    private var inAnimationRes: Int
    private var outAnimationRes: Int
    private var reverseInAnimationRes: Int
    private var reverseOutAnimationRes: Int
    internal var mSwipe: Boolean

    init {
        // The five attributes are read by position 0 to 4. By default the forward move slides in
        // from the bottom and out at the top, the backward move does the reverse, and swiping is
        // off.
        val ta = context.theme.obtainStyledAttributes(attrs, ResourceStyleables.StepperView, defStyleAttr, 0)
        inAnimationRes = ta.getResourceId(
            0,
            R.anim.slide_in_bottom
        )
        outAnimationRes = ta.getResourceId(
            1,
            R.anim.slide_out_top
        )
        reverseInAnimationRes = ta.getResourceId(
            2,
            R.anim.slide_in_top
        )
        reverseOutAnimationRes = ta.getResourceId(
            3,
            R.anim.slide_out_bottom
        )
        mSwipe = ta.getBoolean(
            4,
            false
        )
        // The array is recycled before the animator is built, because only the values read above
        // are needed.
        ta.recycle()
        mViewAnimator = StepperSwipeView(context, attrs)
        addView(mViewAnimator, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // Forward animations are set up front, so the first animated move has animations even
        // before any showStep call.
        applyForwardAnimations()
    }


    private val stepViewCount: Int
        get() = mViewAnimator.childCount

    private val displayedChildIndex: Int
        get() = mViewAnimator.displayedChild

    /**
     * Returns the displayed StepView's viewId, or the displayed child index when the current child
     * is not a StepView.
     */
    private val currentStepId: Int
        get() {
            val child = mViewAnimator.currentView
            return if (child is StepView) {
                child.step.viewId
            } else {
                mViewAnimator.displayedChild
            }
        }


    /**
     * Is false when no step is enabled, because lastActiveIndex is then -1.
     */
    val isAtLastStep: Boolean
        get() {
            val displayedIndex = displayedChildIndex
            val lastIndex = lastActiveIndex()
            return displayedIndex == lastIndex
        }

    private fun firstActiveIndex(): Int {
        return mSteps.indexOfFirst { it.isEnabled }.takeIf { it != -1 } ?: -1
    }

    private fun lastActiveIndex(): Int = mSteps.indexOfLast { it.isEnabled }.takeIf { it != -1 } ?: -1

    /**
     * Scans forward from the displayed index to the last enabled step and returns the first
     * enabled one. With enabled flags [true,false,true] and index 0 shown, candidate 1 is skipped
     * and 2 is returned. With index 2 shown, the scan finds nothing and returns the child count,
     * 3, which changeStep treats as moving past the end.
     */
    internal fun nextStepIndex(): Int {
        val count = stepViewCount
        val cur = displayedChildIndex
        val last = lastActiveIndex()
        var candidate = cur + 1
        while (candidate <= last) {
            if (mSteps[candidate].isEnabled) return candidate
            if (candidate == last) break
            candidate++
        }
        return count
    }

    /**
     * Mirrors nextStepIndex backwards. Returns -1 when no earlier enabled step exists, and
     * changeStep rejects that value.
     */
    internal fun previousStepIndex(): Int {
        val cur = displayedChildIndex
        val first = firstActiveIndex()
        var candidate = cur - 1
        while (candidate >= first) {
            if (mSteps[candidate].isEnabled) return candidate
            if (candidate == first) break
            candidate--
        }
        return -1
    }

    /**
     * Looks for a child whose step viewId matches, then for one whose step id matches. If neither
     * matches, the id itself is returned and used as a child index.
     */
    private fun indexForStepId(id: Int): Int {
        for (i in 0 until mViewAnimator.childCount) {
            val child = mViewAnimator.getChildAt(i)
            if (child is StepView && child.step.viewId == id) return i
        }
        // fall back to matching the step id
        for (i in 0 until mViewAnimator.childCount) {
            val child = mViewAnimator.getChildAt(i)
            if (child is StepView && child.step.id == id) return i
        }
        return id
    }

    /**
     * findStepById uses first, so an unknown id throws NoSuchElementException. Disabling a step
     * only clears its flag and runs no work.
     */
    fun setStepEnabled(id: Int, isEnabled: Boolean) {
        val step = findStepById(id)
        val wasEnabled = step.isEnabled
        step.isEnabled = isEnabled
        // A step that was enabled already is not created again: that would add its fragment twice.
        if (isEnabled && !wasEnabled) {
            runStepWork(step, StepEvent.WorkType.CREATE) { invalidateIndicator() }
        }
    }

    /**
     * Falls back to the child at the position given by the step's viewId when no StepView holds
     * this step.
     */
    fun viewForStep(step: Step): View {
        for (i in 0 until mViewAnimator.childCount) {
            val child = mViewAnimator.getChildAt(i)
            if (child is StepView && child.step == step) return child
        }
        return mViewAnimator.getChildAt(step.viewId)
    }

    /**
     * Each finished prerequisite retries this call, so a chain such as CREATE before SHOW runs in
     * order. When the work cannot run and has no prerequisite, nothing happens and then is never
     * called. On error the failure is only logged: state stays unchanged and then is skipped.
     */
    private fun runStepWork(
        step: Step,
        work: StepEvent.WorkType,
        then: () -> Unit
    ) {
        // the step is not ready for this work yet: run its prerequisite first, then retry
        if (step.events.canRun(work).not()) {
            work.prerequisite()?.let { dependency ->
                runStepWork(step, dependency) { runStepWork(step, work, then) }
            }
            return
        }

        viewForStep(step).let { view ->
            if (view is StepView) {
                when (work) {
                    StepEvent.WorkType.CREATE -> view.start()
                    StepEvent.WorkType.SHOW -> view.stop()
                    else -> Unit
                }
            }
        }

        // A step with no work to do completes at once, so its state still advances and then still
        // runs.
        val workCompletable = doWork(this, step, work) ?: io.reactivex.Completable.complete()

        val disposable = workCompletable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { step.events.onWorkStarted() }
            .doFinally { step.events.onWorkFinished() }
            .subscribe({
                step.events.setState(work.targetState())
                stepWorkDone(this, step, work.event())
                then()
            }, { e ->
                Log.w("StepperView", "doWork(step:${step}, work:${work})", e)
            })
        disposable.addTo(disposables)
    }

    /**
     * After a non-animated switch the in and out animations stay null until the next animated
     * showStep sets them again.
     */
    private fun showStep(step: Step, withAnim: Boolean, newIndex: Int, curIndex: Int) {
        if (withAnim.not()) {
            mViewAnimator.setInAnimation(null)
            mViewAnimator.setOutAnimation(null)
        } else if (newIndex < curIndex) {
            applyBackwardAnimations()
        } else {
            applyForwardAnimations()
        }

        (mViewAnimator.currentView as? StepView)?.pause()

        mViewAnimator.displayedChild = newIndex
        (mViewAnimator.currentView as? StepView)?.stop()

        stepListener?.onStepChanged(step)

        // The indicator is refreshed right away for top-level steps, and again for every step once
        // SHOW work completes.
        if (step.isChild.not())
            invalidateIndicator()

        runStepWork(step, StepEvent.WorkType.SHOW) {
            invalidateIndicator()
        }
    }

    private fun applyForwardAnimations() {
        mViewAnimator.setInAnimation(context, inAnimationRes)
        mViewAnimator.setOutAnimation(context, outAnimationRes)
    }

    private fun applyBackwardAnimations() {
        mViewAnimator.setInAnimation(context, reverseInAnimationRes)
        mViewAnimator.setOutAnimation(context, reverseOutAnimationRes)
    }


    /**
     * Marks the step CREATED first, so that SHOW can run without its CREATE prerequisite.
     */
    fun createStep(step: Step) {
        step.events.setState(StepEvent.State.CREATED)
        runStepWork(step, StepEvent.WorkType.SHOW) { }
    }

    /**
     * page counts enabled top-level steps placed at or before the displayed child, minus one. With
     * such steps at indices 0, 1 and 2 and index 1 shown, page is 1 of 3. The buttons follow child
     * positions only, not enabled flags.
     */
    private fun invalidateIndicator() {
        val curIndex = mViewAnimator.displayedChild
        val count = mViewAnimator.childCount
        indicatorView?.updatePage(
            page = mSteps.count { it.isEnabled && it.isChild.not() && indexForStepId(it.viewId) <= curIndex } - 1,
            pageCount = mSteps.count { it.isEnabled && it.isChild.not() }
        )
        indicatorView?.setPreviousButtonEnabled(curIndex > 0)
        indicatorView?.setNextButtonEnabled(curIndex < count - 1)
    }


    /**
     * Guards run in order: no-op or out-of-range targets, a back-locked current step, and a
     * forward move from the last enabled step. That last case reports onBackClicked instead of
     * moving. For example, nextStepIndex returns 3 for three children, which passes the first
     * check because it is not greater than size.
     */
    private fun changeStep(newIndex: Int, curIndex: Int, withAnim: Boolean) {
        if (newIndex == curIndex || newIndex < 0 || newIndex > mSteps.size) return

        if (newIndex < curIndex && mSteps[curIndex].isLockBack) return

        // moving forward past the last enabled step
        if (isAtLastStep && newIndex > curIndex) {
            stepListener?.onBackClicked()
            return
        }

        if (newIndex >= mSteps.size) return

        showStep(mSteps[newIndex], withAnim, newIndex, curIndex)
    }

    /**
     * cur is captured before the exit work, but the target index is computed only after LEAVE
     * completes. onDone runs even when changeStep rejects the move. If the LEAVE work fails,
     * neither runs.
     */
    private fun moveTo(
        targetIndexProvider: () -> Int,
        runExit: Boolean,
        animate: Boolean,
        onDone: (() -> Unit)?
    ) {
        val cur = displayedChildIndex
        val doChange: () -> Unit = { changeStep(targetIndexProvider(), cur, animate); onDone?.invoke() }
        if (runExit) {
            runStepWork(mSteps[cur], StepEvent.WorkType.LEAVE, doChange)
        } else {
            doChange()
        }
    }

    fun goNext(animate: Boolean = true, onDone: (() -> Unit)? = null) {
        moveTo({ nextStepIndex() }, true, animate, onDone)
    }

    /**
     * Going back runs no LEAVE work on the current step.
     */
    fun goBack(animate: Boolean = true, onDone: (() -> Unit)? = null) {
        moveTo({ previousStepIndex() }, false, animate, onDone)
    }

    fun goToStep(stepId: Int, runExit: Boolean = false, animate: Boolean = true, onDone: (() -> Unit)? = null) {
        moveTo({ indexForStepId(stepId) }, runExit, animate, onDone)
    }

    /**
     * The default target is read at call time from the displayed step. Every step is marked
     * DESTROYED, and each enabled one is created again. The step whose viewId equals smoothTo is
     * also shown and jumped to without animation.
     */
    fun recreateSteps(smoothTo: Int = currentStepId) {
        mSteps.forEach { it.events.setState(StepEvent.State.DESTROYED) }
        mSteps.filter { it.isEnabled }.forEach { step ->
            runStepWork(step, StepEvent.WorkType.CREATE) {
                if (step.viewId == smoothTo) {
                    runStepWork(step, StepEvent.WorkType.SHOW) { invalidateIndicator() }
                    goToStep(smoothTo, animate = false)
                } else invalidateIndicator()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }

    /**
     * The animator added in init arrives through this override as well.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        when (child) {
            is ViewAnimator -> super.addView(child, index, params)
            is StepperIndicatorView -> {
                super.addView(child, index, params)
                indicatorView = child
                child.setOnPreviousButtonClickListener { goBack() }
                child.setOnNextButtonClickListener { goNext() }
                (mViewAnimator.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ABOVE, child.id)
            }

            is StepView -> addStep(child.step, child, params)
            is ViewParent -> addStep(Step(mViewAnimator.childCount, mViewAnimator.childCount), child, params)
            else -> super.addView(child, index, params)
        }
    }
    fun findStepById(id: Int): Step = mSteps.first { it.id == id }

    fun insertStepView(stepView: StepView, atIndex: Int) {
        mSteps.add(atIndex, stepView.step)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mViewAnimator.addView(stepView, atIndex, params)
        invalidateIndicator()
    }

    fun addStep(step: Step, view: View, params: ViewGroup.LayoutParams) {
        mSteps.add(step)
        mViewAnimator.addView(view, params)
        invalidateIndicator()
    }

    fun insertStepViewAt(stepView: StepView, stepId: Int) {
        insertStepView(stepView, indexForStepId(stepId))
    }

    val currentStepIndex: Int
        get() {
            val child = mViewAnimator.currentView
            return if (child is StepView) {
                child.step.id
            } else {
                mViewAnimator.displayedChild
            }
        }

    /**
     * Runs after XML children have been added, so the indicator reflects every inflated step
     * before it slides in.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        invalidateIndicator()
        indicatorView?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom))
    }

    fun setOnStepChangedListener(listener: StepperListener) {
        this.stepListener = listener
    }

    /**
     * For each view, the stepper listener is told first, then the caller's listener, and then
     * goNext runs LEAVE work and advances. InputText views use their own input click hook instead
     * of a plain click listener.
     */
    fun attachNextClickListener(views: Array<out View>, listener: View.OnClickListener?) {
        views.forEach { view ->
            when (view) {
                is InputText -> view.setOnInputClickListener { _ ->
                    stepListener?.onNextClicked(view)
                    listener?.onClick(view)
                    goNext()
                }
                else -> view.setOnClickListener {
                    stepListener?.onNextClicked(view)
                    listener?.onClick(view)
                    goNext()
                }
            }
        }
    }

    fun attachNextClick(vararg views: View) = attachNextClickListener(views, null)

}
