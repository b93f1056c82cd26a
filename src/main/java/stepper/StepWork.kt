/*
 * Marks functions that do a given kind of step work; step defaults to -1.
 */
package stepper

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class StepWork(
    val step: Int = -1,
    val work: StepEvent.WorkType
)
