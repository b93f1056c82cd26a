/*
 * Callbacks the presenter uses to drive the screen, covering account loading, step changes,
 * progress and error display; RegularizeActivity implements them.
 */
package com.telmerio.vls.app.payments.regularize

import app.config2.ApiError2
import payment.Account2
import app.session.ViewHostProvider

interface RegularizeView : ViewHostProvider<RegularizeContract> {

    fun startPaymentStep()

    fun showPaymentError(error: ApiError2)

    fun showAccountRequired()

    fun markStepDone()

    fun onAccountLoaded(account: Account2)

    fun showRequestError(error: Throwable)

    fun hideProgress()

    fun showProgress()

    fun hideLoadingBar()

}
