/*
 * Context of an OpenID exchange mapped by Jackson, holding an optional action such as login,
 * account creation or migration, or redefining the email.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.identities

import com.fasterxml.jackson.annotation.JsonProperty

data class OpenIDContext(
    @JsonProperty("action") val action: Action?
) {
    enum class Action {
        ACCOUNT_CREATION,
        ACCOUNT_MIGRATION,
        ACCOUNT_MIGRATION_LOGIN,
        ACCOUNT_REDEFINE_EMAIL,
        LOGIN
    }
}
