/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.telmerio.cyclocity.vls.core.app.adapter.recyclerview

class SectionedRecyclerViewException(message: String) : RuntimeException(message)
