/*
 * Marks functions to run on a given step event; step defaults to -1. Every callback of the nested
 * listener defaults to a no-op.
 */
package stepper

import android.view.View

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class OnStepEvent(
    val event: StepEvent.EventType,
    val step: Int = -1
) {
    interface StepperListener {
        fun onStepChanged(step: Step) {}

        fun onNextClicked(view: View) {}

        fun onBackClicked() {}
    }
}
