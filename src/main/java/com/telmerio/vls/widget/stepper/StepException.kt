/*
 * A sealed set of step failures, each subclass fixing its own message text.
 */
package com.telmerio.vls.widget.stepper

sealed class StepException(override val message: String) : Exception() {
    class Creation : StepException("Can't create step")
    class Validation : StepException("Can't validate step")
    class Initialization : StepException("Can't initialize step")
}
