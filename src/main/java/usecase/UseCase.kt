package usecase

/**
 * A use case that turns one input into one output (usually an Rx stream).
 */
interface UseCase<in I, out O> {

    fun execute(input: I): O

    operator fun invoke(input: I): O = execute(input)

    /**
     * A use case that needs no input.
     */
    interface NoInputUseCase<out O> {
        fun execute(): O
    }
}
