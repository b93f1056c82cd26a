package stepper

/**
 * The life of one step: each work moves it to a state, and a work runs only once the state its
 * prerequisite leads to has been reached.
 */
class StepEvent {

    enum class State {
        DESTROYED,
        CREATED,
        INITIALIZED,
        SHOWN,
        VALIDATED,
        LEFT
    }

    enum class EventType {
        ON_CREATE,
        ON_INITIALIZE,
        ON_SHOW,
        ON_VALIDATE,
        ON_LEAVE
    }

    enum class WorkType {
        CREATE,
        INITIALIZE,
        SHOW,
        VALIDATE,
        LEAVE;

        fun prerequisite(): WorkType? = if (ordinal == 0) null else values()[ordinal - 1]

        fun targetState(): State = State.values()[ordinal + 1]

        fun event(): EventType = EventType.values()[ordinal]
    }

    var state: State = State.DESTROYED
        private set

    var runningWorks: Int = 0
        private set

    fun canRun(work: WorkType): Boolean {
        val prerequisite = work.prerequisite() ?: return true
        return state >= prerequisite.targetState()
    }

    fun setState(state: State) {
        this.state = state
    }

    fun onWorkStarted() {
        runningWorks++
    }

    fun onWorkFinished() {
        runningWorks--
    }
}
