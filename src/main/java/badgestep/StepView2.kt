package badgestep

/**
 * View of the badge number step.
 */
interface StepView2 {

    fun isInputValid(): Boolean

    fun getBadgeNumber(): String

    fun showError()
}
