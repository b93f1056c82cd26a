/*
 * Finds, by reflection, the StepWork or OnStepEvent methods on the step's fragment, the stepper's
 * fragment and the host activity, in that order. It then runs those that match the step: doWork
 * chains them as deferred Completables, and stepWorkDone calls them directly.
 */
package stepper

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.telmerio.vls.widget.stepper.StepperView
import io.reactivex.Completable

/**
 * Runs the [StepWork] methods declared for this step and work by the step's fragment, the
 * fragment holding the stepper and the activity, one after the other. Null when there are none.
 */
fun doWork(stepper: StepperView, step: Step, work: StepEvent.WorkType): Completable? {
    // Class.methods lists only public methods, inherited ones included; each invoke waits until
    // subscription, and a method that does not return a Completable counts as done at once.
    val works = stepTargets(stepper, step).flatMap { target ->
        target.javaClass.methods
            .filter { method ->
                val annotation = method.getAnnotation(StepWork::class.java)
                annotation != null && annotation.work == work && matches(annotation.step, step)
            }
            .map { method -> Completable.defer { method.invoke(target) as? Completable ?: Completable.complete() } }
    }
    return if (works.isEmpty()) null else Completable.concat(works)
}

/**
 * Calls the [OnStepEvent] methods declared for this step and event.
 */
fun stepWorkDone(stepper: StepperView, step: Step, event: StepEvent.EventType) {
    stepTargets(stepper, step).forEach { target ->
        target.javaClass.methods
            .filter { method ->
                val annotation = method.getAnnotation(OnStepEvent::class.java)
                annotation != null && annotation.event == event && matches(annotation.step, step)
            }
            .forEach { method -> method.invoke(target) }
    }
}

/**
 * An annotation step of -1 matches every step; otherwise it must equal the step's id or its view
 * id.
 */
private fun matches(annotationStep: Int, step: Step) =
    annotationStep == -1 || annotationStep == step.id || annotationStep == step.viewId

private fun stepTargets(stepper: StepperView, step: Step): List<Any> {
    val targets = mutableListOf<Any>()
    val stepView = stepper.viewForStep(step)
    // The step's fragment is looked up from the first child of the step view, and only when that
    // view is a non-empty ViewGroup.
    val stepFragment = (stepView as? ViewGroup)?.takeIf { it.childCount > 0 }?.getChildAt(0)?.let { fragmentOf(it) }
    stepFragment?.let { targets.add(it) }
    // Skipped when it is the step's own fragment, so that fragment's methods do not run twice.
    fragmentOf(stepper)?.takeIf { it !== stepFragment }?.let { targets.add(it) }
    activityOf(stepper.context)?.let { targets.add(it) }
    return targets
}

private fun fragmentOf(view: View): Fragment? =
    try {
        FragmentManager.findFragment(view)
    } catch (e: IllegalStateException) {
        null
    }

/**
 * Unwraps ContextWrapper layers until it reaches an Activity, and gives null if there is none.
 */
private fun activityOf(context: Context): Activity? {
    var current: Context? = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
