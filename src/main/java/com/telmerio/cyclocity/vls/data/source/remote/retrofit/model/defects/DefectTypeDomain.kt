/*
 * Domain that a defect type applies to; the bike is the single value defined.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.defects

enum class DefectTypeDomain {
    BIKE
}
