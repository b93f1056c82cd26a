/*
 * Keeps the session in two stores. The account, its identity token, its refresh token and the
 * device UUID sit in Android's AccountManager under one account type. The access token and the
 * tracking flag sit in private shared preferences. Being signed in means an account of that type
 * exists, and the first one found counts as current. homeScreen must be assigned before any login
 * or signIn. clearSession removes every account and the access token but keeps the tracking flag.
 */
package com.telmerio.cyclocity.vls.core.authenticator

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.account2.OpenIdPayload
import com.telmerio.vls.vilnius.R
import java.lang.ref.WeakReference
import java.util.UUID

class AndroidAccountManagerImpl(context: Context) : AndroidAccountManager {

    /**
     * Stores the application context, so this long-lived object never holds on to an activity.
     */
    private val context: Context = context.applicationContext
    private val accountManager: AccountManager = AccountManager.get(this.context)
    private val accountType: String = this.context.getString(R.string.authenticator_account_type)
    private val preferences = this.context.getSharedPreferences("session", Context.MODE_PRIVATE)
    /**
     * Weak, so an activity that is never detached can still be garbage collected.
     */
    private var activity: WeakReference<Activity>? = null

    /**
     * Read by login, signIn and AppAuthenticator; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var homeScreen: Class<*>

    /**
     * Queried on every read, so accounts added or removed elsewhere show up at once.
     */
    private val account: Account?
        get() = accountManager.getAccountsByType(accountType).firstOrNull()

    override var accessToken: String?
        get() = preferences.getString(KEY_ACCESS_TOKEN, null)
        set(value) {
            // apply writes to disk in the background, while the getter sees the new value at once.
            preferences.edit().putString(KEY_ACCESS_TOKEN, value).apply()
        }

    override var isLoggedIn: Boolean
        get() = account != null
        set(value) {
            // Assigning true has no effect; only false changes anything.
            if (!value) clearSession()
        }

    /** The identity token of the stored account */
    override val identityToken: String?
        get() = account?.let { accountManager.peekAuthToken(it, TOKEN_TYPE) }

    override var isTrackingEnabled: Boolean
        get() = preferences.getBoolean(KEY_TRACKING, false)
        set(value) {
            preferences.edit().putBoolean(KEY_TRACKING, value).apply()
        }

    /**
     * Kept as a string in the account's user data. It reads null when there is no account or no
     * stored value, and a write with no account is dropped.
     */
    override var deviceId: UUID?
        get() = account?.let { accountManager.getUserData(it, KEY_ACCOUNT_UUID) }?.let(UUID::fromString)
        set(value) {
            account?.let { accountManager.setUserData(it, KEY_ACCOUNT_UUID, value?.toString()) }
        }

    override val email: String?
        get() = account?.name

    override fun clearSession() {
        accountManager.getAccountsByType(accountType).forEach { accountManager.removeAccountExplicitly(it) }
        accessToken = null
    }

    override fun handleNotification(openProfile: OpenIdPayload) {
        storePayload(openProfile)
    }

    override fun storePayload(payload: OpenIdPayload) {
        val current = account
        // Removing a differently named account first leaves a single account. For the same email,
        // addAccountExplicitly leaves the existing account unchanged, and only its tokens are
        // overwritten below.
        if (current != null && current.name != payload.email) {
            accountManager.removeAccountExplicitly(current)
        }
        val stored = Account(payload.email, accountType)
        accountManager.addAccountExplicitly(stored, null, null)
        accountManager.setAuthToken(stored, TOKEN_TYPE, payload.idToken)
        accountManager.setUserData(stored, KEY_REFRESH_TOKEN, payload.refreshToken)
    }

    override fun getIdentity(): String? = account?.name

    override fun setAccountUuid(uuid: UUID) {
        deviceId = uuid
    }

    override fun removeAccount(identity: String) {
        accountManager.getAccountsByType(accountType)
            .filter { it.name == identity }
            .forEach { accountManager.removeAccountExplicitly(it) }
    }

    override fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    override fun detach(activity: Activity) {
        // Only the attached instance clears the reference, so a late detach from an old activity
        // keeps the newer one.
        if (this.activity?.get() === activity) this.activity = null
    }

    override fun login(activity: Activity) {
        activity.startActivityForResult(Intent(activity, homeScreen), AndroidAccountManager.LOGIN_REQUEST)
    }

    override fun login(fragment: Fragment) {
        fragment.startActivityForResult(Intent(fragment.requireContext(), homeScreen), AndroidAccountManager.LOGIN_REQUEST)
    }

    override fun signIn(context: Context, withResult: Boolean) {
        // An Activity context wins, then the attached activity. With neither, for example with an
        // application context, the screen starts in a new task, which Android requires from a
        // non-activity context, and withResult is ignored.
        val host = context as? Activity ?: activity?.get()
        when {
            host != null && withResult -> login(host)
            host != null -> host.startActivity(Intent(host, homeScreen))
            else -> context.startActivity(Intent(context, homeScreen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * TOKEN_TYPE and KEY_REFRESH_TOKEN are public because AppAuthenticator reads those
     * AccountManager keys itself.
     */
    companion object {
        const val TOKEN_TYPE = "id_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_ACCOUNT_UUID = "account_uuid"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_TRACKING = "tracking_enabled"
    }
}
