/*
 * Reads tokens straight from the system AccountManager under the keys that
 * AndroidAccountManagerImpl defines. It writes renewed tokens back through that class's
 * storePayload, so both share one account store. Every request that needs user input is answered
 * with a bundle holding an intent for homeScreen, which is why homeScreen must be set first.
 */
package com.telmerio.cyclocity.vls.core.authenticator

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.api.UserApi

/**
 * The account authenticator of the app: adding an account opens the sign-in screen, and an
 * expired identity token is renewed with the stored refresh token.
 */
class AppAuthenticator(
    private val context: Context,
    private val accountManager: AndroidAccountManager,
    private val userApi: UserApi
) : AbstractAccountAuthenticator(context) {

    /**
     * The attached response lets the sign-in screen deliver its result to the AccountManager
     * caller that is waiting.
     */
    private fun signInIntent(response: AccountAuthenticatorResponse?): Bundle {
        val intent = Intent(context, accountManager.homeScreen)
            .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, intent) }
    }

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle = signInIntent(response)

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle {
        val manager = AccountManager.get(context)
        // A cached token is returned as it is; only a missing token leads to renewal or sign-in.
        var token = manager.peekAuthToken(account, AndroidAccountManagerImpl.TOKEN_TYPE)
        if (token == null) {
            val refreshToken = manager.getUserData(account, AndroidAccountManagerImpl.KEY_REFRESH_TOKEN)
                ?: return signInIntent(response)
            // blockingGet holds the calling thread until the API answers and rethrows its error,
            // so a failed renewal escapes getAuthToken as an exception.
            val payload = userApi.getIdentityToken(refreshToken).blockingGet()
            // Saves the new identity and refresh tokens, so the next call finds a cached token and
            // makes no network request.
            accountManager.storePayload(payload)
            token = payload.idToken
        }
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? = authTokenType

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle = signInIntent(response)

    /**
     * Reports false for any feature list, including an empty one.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }

    /**
     * Throws on every call, so account properties cannot be edited through this authenticator.
     */
    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle =
        throw UnsupportedOperationException()
}
