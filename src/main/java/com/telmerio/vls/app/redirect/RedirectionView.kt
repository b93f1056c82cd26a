/*
 * Screen operations the redirect presenter calls. The presenter compares an incoming URI's host
 * against the three host properties to route it, then uses the other methods to navigate, report
 * errors or finish.
 */
package com.telmerio.vls.app.redirect

import android.net.Uri
import app.account2.OpenIdPayload
import app.device.Device2
import app.session.ViewHostProvider

interface RedirectionView : ViewHostProvider<RedirectionPresenterContract> {
    val redirectHost: String
    val redirectHostTmp: String
    val apiUrlHost: String

    fun openUrl(uri: Uri)
    fun showRegistration()
    fun showErrorDialog(error: Throwable)
    fun showProgress()
    fun showResetPassword(payload: OpenIdPayload)
    fun onDeviceRegistered(device: Device2)
    fun showRegisterDeviceError(error: Throwable)
    fun finish()
}
