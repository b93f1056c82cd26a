/*
 * Describes a server process request as a type plus a free-form parameter map. Values typed Any
 * are parsed into Jackson's default shapes, such as maps for objects, lists for arrays and boxed
 * numbers, so callers cast them by key.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.processes

import com.fasterxml.jackson.annotation.JsonProperty

data class Process(
    @JsonProperty("type") val type: Type,
    @JsonProperty("parameters") val parameters: Map<String, Any?>
) {
    enum class Type {
        ACCOUNT_UNSUBSCRIBE,
        ADP_SUBSCRIPTION,
        REGISTER_CB,
        SHORT_TERM_SUBSCRIPTION_V2,
        LONG_TERM_SUBSCRIPTION_V2,
        MANUAL_RESUBSCRIPTION_V2,
        CHANGE_BADGE,
        STATION_SUBSCRIPTION,
        CREATE_BIKE_DEFECT,
        INVOICE_TRANSACTION,
        BATTERY_SUBSCRIPTION,
        CREATE_CAB,
        PARKING_SUBSCRIPTION,
        VLD_SUBSCRIPTION,
        PARKING_RESUBSCRIPTION
    }
}
