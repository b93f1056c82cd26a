package app.callback

/**
 * Generic callback for result of operations...
 */
interface ResultCallback {

    /**
     * Reports the outcome; e is nullable, so callers must cope with no cause.
     */
    fun onResult(result: ResultCode, e: Throwable?)

    enum class ResultCode {
        RESULT_PROCESSES_FAILED,
        OK,
        Cancel
    }

}
