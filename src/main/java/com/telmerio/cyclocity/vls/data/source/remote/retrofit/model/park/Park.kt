/*
 * A bike park mapped by Jackson, with a required id, name and number. Its address, position,
 * access and locker types, status, amenities, opening hours, comments, capacity and manager are
 * all optional. Of the flags, only hasControlledOpening is non-null. The three nested enums list
 * the values allowed for accessType, lockerType and status.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.park

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class Park(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("name") val name: String,
    @JsonProperty("number") val number: Int,
    @JsonProperty("address") val address: String?,
    @JsonProperty("zipCode") val zipCode: String?,
    @JsonProperty("city") val city: String?,
    @JsonProperty("latitude") val latitude: Double?,
    @JsonProperty("longitude") val longitude: Double?,
    @JsonProperty("accessType") val accessType: AccessType?,
    @JsonProperty("lockerType") val lockerType: LockerType?,
    @JsonProperty("status") val status: Status?,
    @JsonProperty("hasElectricSupport") val hasElectricSupport: Boolean?,
    @JsonProperty("hasSurveillance") val hasSurveillance: Boolean?,
    @JsonProperty("isFree") val isFree: Boolean?,
    @JsonProperty("openingHours") val openingHours: String?,
    @JsonProperty("comments") val comments: String?,
    @JsonProperty("hasControlledOpening") val hasControlledOpening: Boolean,
    @JsonProperty("capacity") val capacity: Int?,
    @JsonProperty("managerName") val managerName: String?
) {
    /**
     * Whether a park is open to everyone or secured.
     */
    enum class AccessType {
        FREE_ACCESS,
        SECURED
    }

    /**
     * Whether the park's lockers are single or collective.
     */
    enum class LockerType {
        SINGLE,
        COLLECTIVE
    }

    /**
     * Operating state of a park: open, closed or inactive.
     */
    enum class Status {
        OPEN,
        CLOSED,
        INACTIVE
    }
}
