/*
 * Turns a defect report input into a bike defect process request that is always open and filed by
 * a customer.
 */
package app.search

import app.config2.PlaceType
import app.config2.UserRole
import app.defect2.ReportDefect
import app.request.ProcessRequest

object SearchRequestFactory {
    /**
     * Returns the builder unbuilt, so the caller can still set more fields and must call build
     * itself.
     */
    fun toRequest(input: ReportDefect.Input): ProcessRequest.Builder =
        ProcessRequest.Builder()
            .transactionId(input.defect.id)
            .bikeNumber(input.bikeNumber)
            .bikeDefectDomain(PlaceType.BIKE)
            .bikeDefectIsClosed(false)
            .bikeDefectComment(input.comment)
            .bikeDefectUserType(UserRole.CUSTOMER, input.accountId)
            .bikeDefectDeclaredBlocked(input.isBlocking)
}
