/*
 * Exception carrying a failed ProcessResult2, with its errorCode as the message.
 */
package app.result

import app.request.ProcessResult2

sealed class ResultException(val result: ProcessResult2) : Throwable(result.errorCode) {
    class ResultError(result: ProcessResult2) : ResultException(result)
}
