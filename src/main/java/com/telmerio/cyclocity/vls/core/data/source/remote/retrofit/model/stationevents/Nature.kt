/*
 * Kinds of station event, matched in JSON by these constant names.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents

enum class Nature {
    BROKEN,
    CONSTRUCTION,
    DETERIORATION,
    EVENT,
    WORKS,
    OTHER
}
