/*
 * Adds nothing beyond ViewHost; SponsoringModule binds SponsoringPresenter to it.
 */
package com.telmerio.vls.app.sponsoring

import app.session.ViewHost

interface SponsoringPresenterContract: ViewHost
