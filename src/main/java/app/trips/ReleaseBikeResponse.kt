/*
 * Wraps the operation status returned for a bike release request.
 */
package app.trips

import app.config2.OperationStatus

data class ReleaseBikeResponse2(val transactionState: OperationStatus)
