/*
 * Maps account and identity data between the app's account2 models and the remote identities DTOs.
 * Credentials and update requests go out as request bodies, while codes, OpenID payloads and user
 * records come back as app models. Each function copies fields one to one, except for the account
 * type conversion and the email taken from the ID token.
 */
package app.mapper

import app.account2.AccountCredentials
import app.account2.OpenIdPayload
import app.account2.UpdateUserRequest
import app.account2.UserProfile
import app.account2.VerificationCode
import auth.jwt.JwtParser
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.Code
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.CreateUser
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.OpenIDPayload
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.UpdateUser
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.User

object IdentityMapper {

    /**
     * type is converted through AccountTypeMapper only when present; a null type stays null.
     */
    fun toCreateUser(model: AccountCredentials) = CreateUser(
        email = model.email,
        password = model.password,
        type = model.type?.let(AccountTypeMapper::toAccountType),
        context = model.context
    )

    fun toUpdateUser(model: UpdateUserRequest) = UpdateUser(
        email = model.email,
        password = model.password,
        context = model.context
    )

    fun toCodeModel(dto: Code) = VerificationCode(
        code = dto.code
    )

    /**
     * email is not read from the payload fields. It is the subject claim of the body parsed from
     * idToken.
     */
    fun toOpenIdModel(dto: OpenIDPayload) = OpenIdPayload(
        action = dto.action,
        context = dto.context,
        idToken = dto.idToken,
        refreshToken = dto.refreshToken,
        email = JwtParser.parseUnsignedToken(dto.idToken).body.subject
    )

    /**
     * Only the email, the verification flag and the failed attempt count are copied into the
     * profile.
     */
    fun toUserModel(dto: User) = UserProfile(
        email = dto.email,
        isEmailVerified = dto.isEmailVerified,
        failedAttempts = dto.failedAttempts
    )
}
