/*
 * Holds one pending set of permissions and every callback waiting for its grant.
 */
package com.telmerio.vls.app.permissions

data class PermissionRequest(
    val permissions: Array<String>,
    val listeners: ArrayList<() -> Unit>
)
