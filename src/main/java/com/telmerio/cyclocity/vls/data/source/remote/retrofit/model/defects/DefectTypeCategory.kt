/*
 * Category of a defect type; customer-declared defects are the single value defined.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.defects

enum class DefectTypeCategory {
    DECLARED_CUSTOMER
}
