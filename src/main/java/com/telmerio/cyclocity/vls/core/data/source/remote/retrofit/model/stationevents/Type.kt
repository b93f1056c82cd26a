/*
 * Two event kinds, matched in JSON by constant name.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents

enum class Type {
    OPENING,
    CLOSING
}
