package com.telmerio.cyclocity.vls.core.authenticator

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.account2.OpenIdPayload
import app.session.SessionStore
import java.util.UUID

/**
 * The session kept as an account of Android's AccountManager.
 */
interface AndroidAccountManager : SessionStore {

    /** The activity in front, used to open the sign-in screen */
    fun attach(activity: Activity)

    fun detach(activity: Activity)

    /** Opens the sign-in screen; its result comes back with request code [LOGIN_REQUEST] */
    fun login(activity: Activity)

    fun login(fragment: Fragment)

    fun signIn(context: Context, withResult: Boolean)

    /** Stores the account and tokens of a successful sign-in */
    fun storePayload(payload: OpenIdPayload)

    /** The e-mail of the stored account, or null */
    fun getIdentity(): String?

    fun setAccountUuid(uuid: UUID)

    fun removeAccount(identity: String)

    companion object {
        const val LOGIN_REQUEST = 5000
    }
}
