/*
 * A device registration mapped by Jackson, pairing a device token with its Platform.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.messages

import com.fasterxml.jackson.annotation.JsonProperty

data class Device(
    @JsonProperty("deviceToken") val deviceToken: String,
    @JsonProperty("platform") val platform: Platform
)
