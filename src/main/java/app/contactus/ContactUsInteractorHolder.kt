/*
 * Wraps one Loader so it can be injected as ContactUsInteractorHolder.
 */
package app.contactus

import app.base.Loader

interface ContactUsInteractorHolder {
    val interactor: Loader
}
