/*
 * Android screen that receives redirect links and hands them to the injected presenter. It
 * implements RedirectionView by turning each presenter call into navigation or a dialog. The three
 * host names it exposes come from string resources.
 */
package com.telmerio.vls.app.redirect

import android.net.Uri
import android.os.Bundle
import com.telmerio.vls.vilnius.R
import ui.AppUtils
import app.extensions.startCompleteAccount
import app.extensions.startNavigation
import app.extensions.startResetPassword
import javax.inject.Inject
import navigation.ActivityStarter
import app.account2.OpenIdPayload
import timber.log.Timber
import app.device.Device2

class RedirectionActivity : BaseRedirectionActivity(), RedirectionView {

    @Inject
    override lateinit var presenter: RedirectionPresenterContract

    /**
     * Second redirect host; the presenter gives it the same handling as redirectHost.
     */
    override val redirectHostTmp: String
        get() = getString(R.string.redirect_uri_host_tmp)

    override fun showRegistration() = startCompleteAccount(false)

    override fun openUrl(uri: Uri) = ActivityStarter.startExternalUrl(this, uri)

    override val redirectHost: String
        get() = getString(R.string.redirect_uri_host)

    override fun showErrorDialog(error: Throwable) {
        // Passing ::finish lets the error dialog close this screen.
        AppUtils.showError(this, error, ::finish)
    }

    override fun showProgress() {
        // Despite the name, this starts the navigation screen instead of showing an indicator.
        startNavigation()
    }

    override fun handleIntent(savedInstanceState: Bundle?) {
        // intent.data may be null, in which case the presenter finishes this activity.
        presenter.handleUri(intent.data)
    }

    override fun showResetPassword(payload: OpenIdPayload) = startResetPassword(payload.email)

    override val apiUrlHost: String get() = getString(R.string.api_url_host)

    override fun showRegisterDeviceError(error: Throwable) {
        // Registration failures are only logged at debug level, with no message to the user.
        Timber.tag("RegisterDevice").d(error, "Unable to register device")
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the fade replaces the default exit transition.
        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // instruct presenter on what happening
        registerLifecycle(presenter, this)
    }

    override fun onDeviceRegistered(device: Device2) {
        /* no-op */
    }
}
