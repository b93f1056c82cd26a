/*
 * Transaction states, from unstarted and running to the finished outcomes.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model

enum class TransactionState {
    NOT_CONNECTED,
    UNKNOW,
    UNSTARTED,
    RUNNING,
    OK,
    NOK,
    ABORT,
    TIME_OUT
}
