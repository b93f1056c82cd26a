/*
 * Presenter contract for payments, adding nothing beyond ViewHost.
 */
package app.payments

import app.session.ViewHost

interface PaymentsPresenterContract : ViewHost
