/*
 * Lets the user drag between stepper steps when the parent StepperView enables swiping.
 * ACTION_DOWN records the current view's x and the finger's raw x. Each move shifts the current
 * view by the finger's travel and places the neighbouring step one width away. Lifting or
 * cancelling animates both views either to the completed position or back. When that animation
 * ends, the listener resets the positions, swaps visibility and tells the stepper to go next or
 * back without animating.
 */
package stepper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ViewAnimator
import com.telmerio.vls.widget.stepper.StepperView
import views.setVisible
import kotlin.math.abs

class StepperSwipeView(context: Context, attrs: AttributeSet?) : ViewAnimator(context, attrs) {

    private var downRawX = 0f
    private var swipeDirection = SwipeDirection.NONE
    /**
     * Stays -1 until the first ACTION_DOWN; the listener also restores views to this x after a
     * swipe.
     */
    private var startViewX = -1f

    // Moves the current view, and the neighbouring step in the swipe direction, along with the finger
    private fun onMove(
        event: MotionEvent,
        stepper: StepperView,
        currentView: View?
    ) {
        // Offset from the drag start: startViewX 0, a touch down at 300 and the finger now at 180
        // give -120, a left swipe toward the next step.
        val currentOffset = startViewX - downRawX + event.rawX

        val swipeDirection = when {
            currentOffset < 0 -> SwipeDirection.LEFT
            currentOffset > 0 -> SwipeDirection.RIGHT
            else -> SwipeDirection.NONE
        }

        this.swipeDirection = swipeDirection

        val nextChildView = when (swipeDirection) {
            SwipeDirection.LEFT -> getChildAt(stepper.nextStepIndex())
            SwipeDirection.RIGHT -> getChildAt(stepper.previousStepIndex())
            SwipeDirection.NONE -> null
        }

        // With no neighbour in that direction, dragging stops once the offset reaches a quarter of
        // the width, which is 250 px on a 1000 px view.
        if (nextChildView == null && abs(currentOffset) >= width / 4) {
            return
        }

        val animatorList = mutableListOf<Animator>()

        // Keeps the neighbour edge to edge with the current view: it sits one width to the right
        // for a left drag and one width to the left otherwise.
        val nextStart = if (currentOffset < 0) width else -width

        animatorList.add(ObjectAnimator.ofFloat(currentView, "x", currentOffset))

        if (nextChildView != null) {
            nextChildView.visibility = View.VISIBLE
            animatorList.add(ObjectAnimator.ofFloat(nextChildView, "x", currentOffset + nextStart))
        }

        AnimatorSet().apply {
            duration = 0L
            playTogether(animatorList)
            start()
        }
    }

    // Completes the swipe when the view was dragged far enough, otherwise snaps the views back
    private fun settle(
        currentView: View,
        stepper: StepperView
    ) {
        val viewWidth = width.toFloat()
        // The thresholds differ by direction: a left swipe completes past width/5.5, a right one
        // past width/4. On an 1100 px view that means beyond -200 or beyond 275.
        val swipedLeft = currentView.x < -viewWidth / 5.5f
        val swipeRight = currentView.x > viewWidth / 4.0f

        val previousViewPosition = startViewX

        val swipeOutDirection = when (swipeDirection) {
            SwipeDirection.LEFT -> stepper.nextStepIndex()
            SwipeDirection.RIGHT -> stepper.previousStepIndex()
            SwipeDirection.NONE -> -1
        }

        // getChildAt returns null for -1, so with no direction only the current view moves back.
        val childView = getChildAt(swipeOutDirection)
        var endPosition = previousViewPosition
        var endChildPosition = viewWidth

        val animatorList = mutableListOf<Animator>()

        if (childView != null) {
            endChildPosition = when {
                // On a completed swipe, the neighbour lands at the drag start and the current view
                // leaves by one width. Otherwise the neighbour returns off-screen on the side it
                // came from.
                swipedLeft -> previousViewPosition.also { endPosition = -viewWidth }
                swipeRight -> previousViewPosition.also { endPosition = viewWidth }
                else -> when (swipeDirection) {
                    SwipeDirection.LEFT -> viewWidth
                    SwipeDirection.RIGHT -> (-viewWidth)
                    else -> previousViewPosition
                }
            }

            animatorList.add(ObjectAnimator.ofFloat(childView, "x", endChildPosition))
        }

        animatorList.add(ObjectAnimator.ofFloat(currentView, "x", endPosition))

        AnimatorSet().apply {
            duration = 100L
            playTogether(animatorList)
            addListener(SwipeAnimationListener(currentView, this@StepperSwipeView, childView, swipedLeft, swipeRight, stepper))
            start()
        }

        // Cleared at once, because the listener gets the outcome through its captured flags.
        swipeDirection = SwipeDirection.NONE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A parent of another type makes this cast throw. No parent gives false, which falls back
        // to default handling.
        val stepper = parent as StepperView?
        val mSwipe = stepper?.mSwipe == true

        return if (mSwipe) {

            val currentView = currentView

            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> settle(currentView, stepper!!)
                MotionEvent.ACTION_DOWN -> {
                    startViewX = currentView.x
                    downRawX = event.rawX
                }
                MotionEvent.ACTION_MOVE -> onMove(event, stepper!!, currentView)
                else -> return super.onTouchEvent(event)
            }

            true
        } else super.onTouchEvent(event)
    }

    enum class SwipeDirection {
        LEFT, RIGHT, NONE
    }

    class SwipeAnimationListener(
        private val view: View,
        private val swipeView: StepperSwipeView,
        private val childView: View?,
        private val swipedLeft: Boolean,
        private val swipedRight: Boolean,
        private val stepper: StepperView
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // Both views go back to the drag start x, and visibility alone then marks which step
            // is current.
            view.x = swipeView.startViewX
            childView?.x = swipeView.startViewX
            view.setVisible(!swipedLeft && !swipedRight)
            childView?.setVisible(swipedLeft || swipedRight)

            when {
                swipedLeft -> stepper.goNext(animate = false)
                swipedRight -> stepper.goBack(animate = false)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            // A cancelled animation is finished the same way, so the views never stay mid-swipe.
            onAnimationEnd(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {}

    }
}
