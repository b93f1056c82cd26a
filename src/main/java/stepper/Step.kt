/*
 * Describes one step and the view that hosts it; only isEnabled can be reassigned.
 */
package stepper

data class Step(

    val id: Int,

    val viewId: Int,

    var isEnabled: Boolean = true,

    val isChild: Boolean = false,

    val isLockBack: Boolean = false,

    val tag: String? = null

) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and each copy gets a
     * new StepEvent.
     */
    val events = StepEvent()
}
